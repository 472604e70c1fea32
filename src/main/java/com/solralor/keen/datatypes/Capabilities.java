/*
 * Parcelable holder for a device's optional temperature and occupancy readings, and either reading
 * may be null.
 */
package com.solralor.keen.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

public class Capabilities implements Parcelable {

    /**
     * Reads the two fields in the same order that writeToParcel writes them, so changing one order
     * without the other would swap them.
     */
    protected Capabilities(Parcel in) {
        temperature = in.readParcelable(SensorTemperature.class.getClassLoader());
        occupancy = in.readParcelable(SensorOccupancy.class.getClassLoader());
    }

    /**
     * Android uses CREATOR to rebuild instances from a parcel and to size arrays of them.
     */
    public static final Creator<Capabilities> CREATOR = new Creator<Capabilities>() {
        @Override
        public Capabilities createFromParcel(Parcel in) {
            return new Capabilities(in);
        }

        @Override
        public Capabilities[] newArray(int size) {
            return new Capabilities[size];
        }
    };

    /**
     * SensorView treats a null temperature as an inactive sensor.
     */
    private SensorTemperature temperature;
    private SensorOccupancy occupancy;

    public SensorTemperature getTemperature() {
        return this.temperature;
    }

    public SensorOccupancy getOccupancy() {
        return this.occupancy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(temperature, flags);
        dest.writeParcelable(occupancy, flags);
    }



}
