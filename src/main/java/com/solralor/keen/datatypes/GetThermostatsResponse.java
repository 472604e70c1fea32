/*
 * Holds thermostat records as Device objects. toString prints the list, and each Device prints
 * only its own summary fields.
 */
package com.solralor.keen.datatypes;

import java.util.List;

public class GetThermostatsResponse {
    private List<Device> thermostats;

    public List<Device> getThermostats() {
        return thermostats;
    }

    @Override
    public String toString() {
        return "GetThermostatsResponse{" +
                "thermostats=" + thermostats +
                '}';
    }
}
