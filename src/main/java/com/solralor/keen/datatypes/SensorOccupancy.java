/*
 * Wraps one boolean occupancy reading so it can travel through an Android Parcel. writeToParcel
 * stores it as a byte, 1 for true and 0 for false. The Parcel constructor reads it back and treats
 * any non-zero byte as true. CREATOR rebuilds single instances and arrays.
 */
package com.solralor.keen.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

public class SensorOccupancy implements Parcelable {

    private boolean value;

    protected SensorOccupancy(Parcel in) {
        value = in.readByte() != 0;
    }

    public static final Creator<SensorOccupancy> CREATOR = new Creator<SensorOccupancy>() {
        @Override
        public SensorOccupancy createFromParcel(Parcel in) {
            return new SensorOccupancy(in);
        }

        @Override
        public SensorOccupancy[] newArray(int size) {
            return new SensorOccupancy[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (value ? 1 : 0));
    }

    public boolean isValue() {
        return value;
    }
}
