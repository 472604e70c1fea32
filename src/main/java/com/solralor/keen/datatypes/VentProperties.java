/*
 * Gson fills this read-only pair of vent thresholds from the JSON keys open-threshold and
 * closed-threshold.
 */
package com.solralor.keen.datatypes;

import com.google.gson.annotations.SerializedName;

public class VentProperties {
    @SerializedName("open-threshold")
    private int openThreshold;
    @SerializedName("closed-threshold")
    private int closedThreshold;

    public int getOpenThreshold() {
        return openThreshold;
    }

    public int getClosedThreshold() {
        return closedThreshold;
    }
}
