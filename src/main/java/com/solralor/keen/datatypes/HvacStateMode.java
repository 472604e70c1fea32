/*
 * Immutable record of one thermostat's HVAC state change, holding the previous and the new state
 * strings with the thermostat id. All three are set once in the constructor, and there are no
 * setters.
 */
package com.solralor.keen.datatypes;

public class HvacStateMode {

    private String previousHvacState;
    private String hvacState;
    private String thermostatId;

    public HvacStateMode(String previousHvacState, String hvacState, String thermostatId) {
        this.previousHvacState = previousHvacState;
        this.hvacState = hvacState;
        this.thermostatId = thermostatId;
    }

    public String getPreviousHvacState() {
        return previousHvacState;
    }

    public String getHvacState() {
        return hvacState;
    }

    public String getThermostatId() {
        return thermostatId;
    }
}
