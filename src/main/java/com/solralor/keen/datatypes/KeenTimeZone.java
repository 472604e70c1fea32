/*
 * Holds one Gson-filled string and returns it as read; a JSON entry without a key leaves it null.
 */
package com.solralor.keen.datatypes;

/**
 * One time zone of the app defaults, filled by Gson. The key is the value sent as a home's
 * timezone, e.g. "America/New_York".
 */
public class KeenTimeZone {
    private String key;

    public String getKey() {
        return key;
    }
}
