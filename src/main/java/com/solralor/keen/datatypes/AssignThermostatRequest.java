/*
 * Request body carrying one id, serialized under thermostat_zone_id even though the field is named
 * thermostatId.
 */
package com.solralor.keen.datatypes;

import com.google.gson.annotations.SerializedName;

public class AssignThermostatRequest {

    @SerializedName("thermostat_zone_id")
    private final String thermostatId;

    public AssignThermostatRequest(String thermostatId) {
        this.thermostatId = thermostatId;
    }

}
