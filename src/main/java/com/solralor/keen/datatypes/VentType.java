/*
 * Holds a vent type's key and its display name, both fixed at construction.
 */
package com.solralor.keen.datatypes;

public class VentType {

    private String key;
    private String displayName;

    public VentType(String key, String displayName) {
        this.key = key;
        this.displayName = displayName;
    }


}
