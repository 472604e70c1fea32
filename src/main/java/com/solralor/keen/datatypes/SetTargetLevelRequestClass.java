/*
 * Request body pairing the fixed command "level" with an integer value.
 */
package com.solralor.keen.datatypes;

public class SetTargetLevelRequestClass {

    private int value;

    private final String command = "level";

    public SetTargetLevelRequestClass(final int value) {
        this.value = value;
    }
}
