/*
 * Request body pairing the fixed command "target_temperature" with a float value.
 */
package com.solralor.keen.datatypes;

public class UpdateRoomTargetTemperatureRequest {

    private final String command = "target_temperature";

    private float value;

    public UpdateRoomTargetTemperatureRequest(float value) {
        this.value = value;
    }
}
