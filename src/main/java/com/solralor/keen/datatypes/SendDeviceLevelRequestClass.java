/*
 * Request body carrying the fixed command "level" and an integer value.
 */
package com.solralor.keen.datatypes;

public class SendDeviceLevelRequestClass {

    private final String command = "level";
    private int value;

    public SendDeviceLevelRequestClass(int value) {
        this.value = value;
    }
}
