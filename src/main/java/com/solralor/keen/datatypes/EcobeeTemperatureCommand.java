/*
 * Carries a heat and cool setpoint pair for a thermostat hold. It is built through Builder,
 * serialised by Gson under the keys command, heat_set_point and cool_set_point, and can also
 * travel in a Parcel.
 */
package com.solralor.keen.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EcobeeTemperatureCommand implements Parcelable {
    /**
     * The initializer runs before either constructor body, so builder-made commands are always
     * "hold". The Parcel constructor then overwrites it with whatever string was parcelled.
     */
    private String command = "hold";

    @SerializedName("heat_set_point")
    private float heatSetPoint;

    @SerializedName("cool_set_point")
    private float coolSetPoint;

    /**
     * The reads follow writeToParcel's order of command, heat, then cool.
     */
    protected EcobeeTemperatureCommand(Parcel in) {
        command = in.readString();
        heatSetPoint = in.readFloat();
        coolSetPoint = in.readFloat();
    }

    private EcobeeTemperatureCommand(Builder builder) {
        heatSetPoint = builder.heatSetPoint;
        coolSetPoint = builder.coolSetPoint;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(command);
        dest.writeFloat(heatSetPoint);
        dest.writeFloat(coolSetPoint);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EcobeeTemperatureCommand> CREATOR = new Creator<EcobeeTemperatureCommand>() {
        @Override
        public EcobeeTemperatureCommand createFromParcel(Parcel in) {
            return new EcobeeTemperatureCommand(in);
        }

        @Override
        public EcobeeTemperatureCommand[] newArray(int size) {
            return new EcobeeTemperatureCommand[size];
        }
    };

    /**
     * Setpoints left unset stay 0.0, and build checks nothing about the pair, not even which one
     * is higher.
     */
    public static final class Builder {
        private float heatSetPoint;
        private float coolSetPoint;

        public Builder() {
        }

        public Builder heatSetPoint(float val) {
            heatSetPoint = val;
            return this;
        }

        public Builder coolSetPoint(float val) {
            coolSetPoint = val;
            return this;
        }

        public EcobeeTemperatureCommand build() {
            return new EcobeeTemperatureCommand(this);
        }
    }
}
