/*
 * Request body wrapping a list of device strings, serialized under its field name devices.
 */
package com.solralor.keen.datatypes;

import java.util.List;

public class AddDeleteDeviceRequestClass {

    private List<String> devices;

    public AddDeleteDeviceRequestClass(List<String> devices) {
        this.devices = devices;
    }
}
