/*
 * Builds a home update request whose fields map to snake_case JSON keys through @SerializedName,
 * while timezone and zipcode keep their own names. The Builder is the only way to get an instance.
 * Set any subset of fields, then call build(), which copies all six values at once. Later Builder
 * changes do not reach a request that is already built.
 */
package com.solralor.keen.datatypes;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unchecked")
public class UpdateHomeRequestClass {
    @SerializedName("hvac_mode")
    private String hvacMode;
    @SerializedName("flow_mode")
    private String flowMode;
    private String timezone;
    private String zipcode;
    @SerializedName("nest_home_id")
    private String nestHomeId;
    @SerializedName("nest_thermostat_id")
    private String nestThermostatId;


    private UpdateHomeRequestClass(Builder builder) {
        hvacMode = builder.hvacMode;
        flowMode = builder.flowMode;
        timezone = builder.timezone;
        zipcode = builder.zipcode;
        nestHomeId = builder.nestHomeId;
        nestThermostatId = builder.nestThermostatId;
    }

    /**
     * With Gson's default settings, null fields are left out of the output. A request built with
     * only hvacMode set writes just the "hvac_mode" key.
     */
    public static final class Builder {
        private String hvacMode;
        private String flowMode;
        private String timezone;
        private String zipcode;
        private String nestHomeId;
        private String nestThermostatId;

        public Builder() {
        }

        public Builder hvacMode(String val) {
            hvacMode = val;
            return this;
        }

        public Builder flowMode(String val) {
            flowMode = val;
            return this;
        }

        public Builder timezone(String val) {
            timezone = val;
            return this;
        }

        public Builder zipcode(String val) {
            zipcode = val;
            return this;
        }

        public Builder nestHomeId(String val) {
            nestHomeId = val;
            return this;
        }

        public Builder nestThermostatId(String val) {
            nestThermostatId = val;
            return this;
        }

        public UpdateHomeRequestClass build() {
            return new UpdateHomeRequestClass(this);
        }
    }
}
