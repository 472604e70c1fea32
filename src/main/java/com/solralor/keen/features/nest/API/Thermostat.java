/*
 * Data holder that Gson fills from one thermostat object of the Nest API, mapping each snake_case
 * key to its field through @SerializedName. Every temperature comes in both scales, Fahrenheit as
 * long and Celsius as double, so a caller picks the pair that matches getTemperatureScale.
 */
package com.solralor.keen.features.nest.API;

import com.google.gson.annotations.SerializedName;

/**
 * A Nest thermostat as Gson reads it from the Nest API. Fahrenheit values are whole degrees,
 * Celsius values may have a fraction.
 */
public class Thermostat {

    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("structure_id")
    private String structureId;
    private String name;
    @SerializedName("hvac_mode")
    private HVACMode hvacMode;
    @SerializedName("temperature_scale")
    private String temperatureScale;
    /**
     * Primitive fields stay 0 when the key is missing, so a missing reading looks like 0 degrees;
     * the same holds for every temperature below, and hasLeaf stays false.
     */
    @SerializedName("target_temperature_f")
    private long targetTemperatureF;
    @SerializedName("target_temperature_low_f")
    private long targetTemperatureLowF;
    @SerializedName("target_temperature_high_f")
    private long targetTemperatureHighF;
    @SerializedName("target_temperature_c")
    private double targetTemperatureC;
    @SerializedName("target_temperature_low_c")
    private double targetTemperatureLowC;
    @SerializedName("target_temperature_high_c")
    private double targetTemperatureHighC;
    @SerializedName("ambient_temperature_f")
    private long ambientTemperatureF;
    @SerializedName("ambient_temperature_c")
    private double ambientTemperatureC;
    @SerializedName("has_leaf")
    private boolean hasLeaf;

    public String getDeviceID() {
        return deviceId;
    }

    public String getStructureID() {
        return structureId;
    }

    public String getName() {
        return name;
    }

    /**
     * UNKNOWN when the API sent a mode that HVACMode does not name.
     */
    public HVACMode getHVACmode() {
        // A missing hvac_mode key leaves the field null too, so callers never get null from this
        // getter.
        return hvacMode != null ? hvacMode : HVACMode.UNKNOWN;
    }

    /**
     * "F" or "C".
     */
    public String getTemperatureScale() {
        return temperatureScale;
    }

    public long getTargetTemperatureF() {
        return targetTemperatureF;
    }

    public long getTargetTemperatureLowF() {
        return targetTemperatureLowF;
    }

    public long getTargetTemperatureHighF() {
        return targetTemperatureHighF;
    }

    public double getTargetTemperatureC() {
        return targetTemperatureC;
    }

    public double getTargetTemperatureLowC() {
        return targetTemperatureLowC;
    }

    public double getTargetTemperatureHighC() {
        return targetTemperatureHighC;
    }

    public long getAmbientTemperatureF() {
        return ambientTemperatureF;
    }

    public double getAmbientTemperatureC() {
        return ambientTemperatureC;
    }

    public boolean hasLeaf() {
        return hasLeaf;
    }

    /**
     * The thermostat's "hvac_mode" value.
     */
    public enum HVACMode {
        @SerializedName("heat")
        HEAT,
        @SerializedName("cool")
        COOL,
        /**
         * The JSON value "heat-cool" is not a valid Java name, so only the annotation can map it.
         */
        @SerializedName("heat-cool")
        HEAT_AND_COOL,
        @SerializedName("off")
        OFF,
        /**
         * Without an annotation Gson matches only the literal name UNKNOWN; it serves as the
         * fallback of getHVACmode.
         */
        UNKNOWN
    }
}
