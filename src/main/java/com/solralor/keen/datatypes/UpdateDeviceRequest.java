/*
 * Request body carrying only a new device name.
 */
package com.solralor.keen.datatypes;

@SuppressWarnings("unused")
public class UpdateDeviceRequest {

    private String name;

    public UpdateDeviceRequest(final String name) {
        this.name = name;
    }
}
