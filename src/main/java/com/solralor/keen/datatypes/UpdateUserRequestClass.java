/*
 * Builds a user update request with an authorization token and a temperature scale, mapped to the
 * keys "nest_authorization_token" and "temperature_scale". The Builder collects either value, and
 * build() passes itself to the public constructor, which copies both. The constructor can also be
 * called directly with a Builder, and any value not set stays null.
 */
package com.solralor.keen.datatypes;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class UpdateUserRequestClass {

    @SerializedName("nest_authorization_token")
    private String nestToken;
    @SerializedName("temperature_scale")
    private String temperatureScale;

    public UpdateUserRequestClass(final Builder builder) {
        nestToken = builder.nestToken;
        temperatureScale = builder.temperatureScale;
    }

    public static final class Builder {
        private String nestToken;
        private String temperatureScale;

        public Builder() {
        }

        public Builder nestToken(final String val) {
            nestToken = val;
            return this;
        }

        public Builder temperatureScale(final String val) {
            temperatureScale = val;
            return this;
        }

        public UpdateUserRequestClass build() {
            return new UpdateUserRequestClass(this);
        }
    }
}
