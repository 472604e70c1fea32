/*
 * Holds one Nest structure's ID, name, postal code, away state and thermostat ID list, plus one
 * attached Thermostat object. The factory copies the structure's fields once, and later updates
 * refresh only the away state. The SerializedName annotations map fields to snake_case keys when
 * Gson converts this object to or from JSON.
 */
package com.solralor.keen.features.nest.API;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NestHome {
    @SerializedName("structure_id")
    private String structureId;
    private String name;
    @SerializedName("away")
    private Structure.AwayState awayState;
    @SerializedName("postal_code")
    private String postalCode;
    @SerializedName("thermostats")
    private List<String> thermostatIds;

    /**
     * The factory does not set this field, so it stays null until setThermostat is called.
     */
    private Thermostat thermostat;

    public static NestHome newNestHome(Structure structure) {
        NestHome nestHome = new NestHome();
        nestHome.structureId = structure.getStructureID();
        nestHome.awayState = structure.getAwayState();
        nestHome.name = structure.getName();
        nestHome.postalCode = structure.getPostalCode();
        nestHome.thermostatIds = structure.getThermostatIDs();
        return nestHome;
    }

    /**
     * Only the away state is refreshed; the name, postal code and thermostat IDs keep the values
     * copied at creation.
     */
    public void updateNestHome(Structure structure) {
        this.awayState = structure.getAwayState();
    }

    public void setThermostat(Thermostat thermostat) {
        this.thermostat = thermostat;
    }


    public String getStructureId() {
        return structureId;
    }

    public String getName() {
        return name;
    }

    public Structure.AwayState getAwayState() {
        return awayState;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public Thermostat getThermostat() {
        return thermostat;
    }
}
