/*
 * Request body carrying one home id, fixed at construction and serialized under the key home_id.
 */
package com.solralor.keen.datatypes;

import com.google.gson.annotations.SerializedName;

public class AssignHomeToThermostatRequest {

    @SerializedName("home_id")
    private final String homeId;

    public AssignHomeToThermostatRequest(String homeId) {
        this.homeId = homeId;
    }

}
