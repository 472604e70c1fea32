/*
 * Holds a token string and its expiry in seconds. A token is built either from the exchange JSON
 * by fromJSON, through the Builder, or from a Parcel. It is written back to a Parcel so it can
 * travel between Android components. Both fields are final, so a token never changes once built.
 */
package com.solralor.keen.features.nest.API;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Nest OAuth access token and its lifetime in seconds, as returned by the token exchange.
 */
public class AccessToken implements Parcelable {

    private final String token;
    private final long expiresIn;

    private AccessToken(String token, long expiresIn) {
        this.token = token;
        this.expiresIn = expiresIn;
    }

    /**
     * Reads the token exchange response: {"access_token": ..., "expires_in": ...}.
     */
    public static AccessToken fromJSON(JSONObject json) throws JSONException {
        // getString and getLong throw JSONException when either key is missing, so a partial
        // response never yields a token.
        return new Builder()
                .setToken(json.getString("access_token"))
                .setExpiresIn(json.getLong("expires_in"))
                .build();
    }

    public String getToken() {
        return token;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    protected AccessToken(Parcel in) {
        token = in.readString();
        expiresIn = in.readLong();
    }

    /**
     * Lets Android rebuild a token from a Parcel, for example when one is passed as an Intent
     * extra.
     */
    public static final Creator<AccessToken> CREATOR = new Creator<AccessToken>() {
        @Override
        public AccessToken createFromParcel(Parcel in) {
            return new AccessToken(in);
        }

        @Override
        public AccessToken[] newArray(int size) {
            return new AccessToken[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written in the order AccessToken(Parcel) reads: token, then expiresIn.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeLong(expiresIn);
    }

    public static class Builder {
        private String token;
        private long expiresIn;

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setExpiresIn(long expiresIn) {
            this.expiresIn = expiresIn;
            return this;
        }

        /**
         * Fields never set keep their defaults: a null token and an expiry of 0.
         */
        public AccessToken build() {
            return new AccessToken(token, expiresIn);
        }
    }
}
