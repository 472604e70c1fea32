/*
 * Immutable pair fixed at construction and read only through its getters; nothing here checks that
 * code is really "F" or "C" or that either string is non-null.
 */
package com.solralor.keen.features.profile;

/**
 * One entry of the temperature-scale spinner: the code stored on the user and sent to the server
 * ("F" or "C") and the name shown for it.
 */
public class TemperatureScaleViewModel {

    private final String code;
    private final String displayName;

    public TemperatureScaleViewModel(String code, String displayName) {
        this.code = code;
        this.displayName = displayName;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayName() {
        return displayName;
    }
}
