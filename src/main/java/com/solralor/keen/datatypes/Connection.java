/*
 * Describes a linked service connection by its name and whether it needs reauthorization, with the
 * JSON key needs_reauth mapped to needsReauth.
 */
package com.solralor.keen.datatypes;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Connection {

    private String name;

    @SerializedName("needs_reauth")
    private boolean needsReauth;

    public String getName() {
        return this.name;
    }

    public boolean isNeedsReauth() {
        return this.needsReauth;
    }

    /**
     * Known connection names to compare against getName.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectionName {
        String ECOBEE = "ecobee";
    }


}
