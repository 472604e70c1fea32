/*
 * Holds a device filter's created and replace-on values as raw strings from JSON, with no date
 * parsing, and moves them through a Parcel in the same two-field order both ways.
 */
package com.solralor.keen.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Filter implements Parcelable {
    private String created;

    @SerializedName("replace_on")
    private String replaceOn;

    /**
     * The reads must follow writeToParcel's order. If one side were reordered, the two strings
     * would swap silently, since both have the same type.
     */
    protected Filter(Parcel in) {
        created = in.readString();
        replaceOn = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(created);
        dest.writeString(replaceOn);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Filter> CREATOR = new Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel in) {
            return new Filter(in);
        }

        @Override
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };

    public String getCreated() {
        return created;
    }

    public String getReplaceOn() {
        return replaceOn;
    }

    @Override
    public String toString() {
        return "Filter{" +
                "created='" + created + '\'' +
                ", replaceOn='" + replaceOn + '\'' +
                '}';
    }
}
