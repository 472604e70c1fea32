/*
 * Plain data holder that Gson fills from one structure object of the Nest API: each
 * @SerializedName ties a JSON key to a field whose Java name differs, and the getters hand the
 * values back unchanged, including null for any key the JSON lacks.
 */
package com.solralor.keen.features.nest.API;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A Nest structure (a home) as Gson reads it from the Nest API: its id, name, away state, postal
 * code and the ids of its thermostats.
 */
public class Structure {

    @SerializedName("structure_id")
    private String structureId;
    private String name;
    @SerializedName("away")
    private AwayState awayState;
    @SerializedName("postal_code")
    private String postalCode;
    @SerializedName("thermostats")
    private List<String> thermostatIds;

    public String getStructureID() {
        return structureId;
    }

    public String getName() {
        return name;
    }

    public AwayState getAwayState() {
        return awayState;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public List<String> getThermostatIDs() {
        return thermostatIds;
    }

    /**
     * The structure's "away" value: "home" or "away".
     */
    public enum AwayState {
        /**
         * Gson reads any away value other than these two as null, and getAwayState returns that
         * null as is.
         */
        @SerializedName("home")
        HOME,
        @SerializedName("away")
        AWAY
    }
}
