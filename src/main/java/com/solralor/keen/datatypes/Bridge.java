/*
 * Holds a bridge's id and its activation and connection flags as read from JSON. Both flags stay
 * false when their keys are absent, since a new instance starts with them false.
 */
package com.solralor.keen.datatypes;

import com.google.gson.annotations.SerializedName;

/**
 * Datatype for a bridge response object.
 */

public class Bridge {
    private String id;
    @SerializedName("is_activated")
    private boolean isActivated;

    @SerializedName("is_connected")
    private boolean isConnected;

    public String getId() {
        return id;
    }

    public boolean isActivated() {
        return isActivated;
    }

    public boolean isConnected() {
        return isConnected;
    }
}
