/*
 * Carries a thermostat's type, id, name, HVAC mode, provider and three temperature readings,
 * mapped to snake_case JSON keys where @SerializedName is present. It crosses Android components
 * as a Parcelable. writeToParcel flattens the fields, the protected Parcel constructor restores
 * them, and CREATOR is the entry point the Parcel machinery calls. From outside the class,
 * instances are read-only: there are getters but no setters, and toString prints every field.
 */
package com.solralor.keen.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Thermostat implements Parcelable {

    private String type;
    private String id;
    private String name;
    @SerializedName("hvac_mode")
    private String hvacMode;
    @SerializedName("provider_name")
    private String providerName;
    @SerializedName("ambient_temperature")
    private double ambientTemperature;
    @SerializedName("heat_set_point")
    private double heatSetPoint;
    @SerializedName("cool_set_point")
    private double coolSetPoint;

    /**
     * Reads fields in exactly the order writeToParcel writes them: five strings, then three
     * doubles. Adding or reordering a field needs the same change in both places, or values land
     * in the wrong fields.
     */
    protected Thermostat(Parcel in) {
        type = in.readString();
        id = in.readString();
        name = in.readString();
        hvacMode = in.readString();
        providerName = in.readString();
        ambientTemperature = in.readDouble();
        heatSetPoint = in.readDouble();
        coolSetPoint = in.readDouble();
    }

    public static final Creator<Thermostat> CREATOR = new Creator<Thermostat>() {
        @Override
        public Thermostat createFromParcel(Parcel in) {
            return new Thermostat(in);
        }

        @Override
        public Thermostat[] newArray(int size) {
            return new Thermostat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(hvacMode);
        dest.writeString(providerName);
        dest.writeDouble(ambientTemperature);
        dest.writeDouble(heatSetPoint);
        dest.writeDouble(coolSetPoint);
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHvacMode() {
        return hvacMode;
    }

    public String getProviderName() {
        return providerName;
    }

    public double getAmbientTemperature() {
        return ambientTemperature;
    }

    public double getHeatSetPoint() {
        return heatSetPoint;
    }

    public double getCoolSetPoint() {
        return coolSetPoint;
    }

    @Override
    public String toString() {
        return "Thermostat{" +
                "type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", hvacMode='" + hvacMode + '\'' +
                ", providerName='" + providerName + '\'' +
                ", ambientTemperature=" + ambientTemperature +
                ", heatSetPoint=" + heatSetPoint +
                ", coolSetPoint=" + coolSetPoint +
                '}';
    }
}
