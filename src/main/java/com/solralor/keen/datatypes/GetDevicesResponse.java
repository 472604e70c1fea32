/*
 * Holds a parsed list of devices together with its bridge_id. Only the device list has a getter.
 */
package com.solralor.keen.datatypes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDevicesResponse {
    @SerializedName("bridge_id")
    String bridgeId;

    private List<Device> devices;

    public List<Device> getDevices() {
        return devices;
    }
}
