/*
 * Static helper over one SharedPreferences file: saveAuthToken writes the token string and its
 * expires_in value under two keys, and loadAuthToken rebuilds an AccessToken from them through its
 * Builder.
 */
package com.solralor.keen.features.nest;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solralor.keen.features.nest.API.AccessToken;

/**
 * Saves the Nest access token in the app's private preferences and loads it back.
 */
public final class Settings {

    private static final String PREFERENCES_NAME = "nest_settings";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_IN = "expires_in";

    private Settings() {
    }

    /**
     * A null token removes the stored one.
     */
    public static void saveAuthToken(Context context, AccessToken token) {
        // Both keys go through one editor, so they are applied together; apply writes to disk in
        // the background and returns at once.
        getPreferences(context).edit()
                .putString(KEY_ACCESS_TOKEN, token.getToken())
                .putLong(KEY_EXPIRES_IN, token.getExpiresIn())
                .apply();
    }

    /**
     * Returns null when no token, or an empty one, is stored.
     */
    public static AccessToken loadAuthToken(Context context) {
        SharedPreferences preferences = getPreferences(context);
        String token = preferences.getString(KEY_ACCESS_TOKEN, null);
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        return new AccessToken.Builder()
                .setToken(token)
                .setExpiresIn(preferences.getLong(KEY_EXPIRES_IN, 0))
                .build();
    }

    private static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
