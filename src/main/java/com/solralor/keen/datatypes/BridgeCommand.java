/*
 * Wraps a command name to send to a bridge. The constant holds the permitJoin command name.
 */
package com.solralor.keen.datatypes;

public class BridgeCommand {

    public static final String BRIDGE_COMMAND_PERMIT_JOIN = "permitJoin";

    String command;

    public BridgeCommand(String command) {
        this.command = command;
    }
}
