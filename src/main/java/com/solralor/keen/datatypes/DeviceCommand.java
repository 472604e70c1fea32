/*
 * Wraps a single command string, such as the identify or unjoin constants below, for a device
 * request.
 */
package com.solralor.keen.datatypes;

public class DeviceCommand {
    private String command;

    public DeviceCommand(final String command) {
        this.command = command;
    }

    public static final String DEVICE_COMMAND_IDENTIFY = "identify";
    public static final String DEVICE_COMMAND_UNJOIN = "unjoin";
}
