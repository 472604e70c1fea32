/*
 * Wraps one float temperature reading so it can cross an Android Parcel. writeToParcel writes the
 * single float and the Parcel constructor reads it back in the same order. CREATOR rebuilds
 * instances and arrays, and getValue is the only way to read the value.
 */
package com.solralor.keen.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

public class SensorTemperature implements Parcelable {

    private float value;

    protected SensorTemperature(Parcel in) {
        value = in.readFloat();
    }

    public static final Creator<SensorTemperature> CREATOR = new Creator<SensorTemperature>() {
        @Override
        public SensorTemperature createFromParcel(Parcel in) {
            return new SensorTemperature(in);
        }

        @Override
        public SensorTemperature[] newArray(int size) {
            return new SensorTemperature[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(value);
    }

    public float getValue() {
        return value;
    }

}
