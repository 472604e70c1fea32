/*
 * Request body pairing the fixed command "flow_level" with an integer value.
 */
package com.solralor.keen.datatypes;

@SuppressWarnings("unused")
public class SetFlowLevelRequestClass {

    private int value;

    private final String command = "flow_level";

    public SetFlowLevelRequestClass(final int value) {
        this.value = value;
    }
}
