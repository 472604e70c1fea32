/*
 * A plain holder for two Gson-filled strings: the display name is read from the JSON field
 * display_name, and either field stays null when its field is absent.
 */
package com.solralor.keen.datatypes;

import com.google.gson.annotations.SerializedName;

/**
 * One room type of the app defaults, filled by Gson. The key is what a Room carries as its type;
 * the display name is what the room-type spinner shows.
 */
public class RoomType {
    private String key;
    @SerializedName("display_name")
    private String displayName;

    public String getKey() {
        return key;
    }

    public String getDisplayName() {
        return displayName;
    }
}
