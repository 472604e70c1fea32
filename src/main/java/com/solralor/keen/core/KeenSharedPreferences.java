/*
 * Each call looks up the named private preferences file through the application instance, so none
 * of these methods work before KeenApplication.onCreate has set it. Writes use apply(), which
 * updates the in-memory values at once and saves to disk in the background, so a read right after
 * a write sees the new value. getObject and getObjectList reverse putObject and putObjectList with
 * the same Gson, so a stored type must round-trip through Gson with that date pattern.
 */
package com.solralor.keen.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solralor.keen.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static access to the app's SharedPreferences, reached through KeenApplication. Objects and lists
 * are stored as Gson JSON strings, with dates in the same pattern as the REST client. Writing null
 * removes the key, so a later read gives the default (or null).
 */
public class KeenSharedPreferences {

    private static final String PREFERENCES_NAME = "keen_preferences";

    /**
     * One shared instance for reads and writes, so dates written here parse back with the same
     * pattern.
     */
    private static final Gson gson = new GsonBuilder()
            .setDateFormat(Utils.API_DATE_FORMAT)
            .create();

    private KeenSharedPreferences() {
    }

    private static SharedPreferences getPreferences() {
        // getInstance() is null before onCreate, and this call would then throw a
        // NullPointerException.
        return KeenApplication.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * False when the key was never written.
     */
    public static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static <T> T getObject(String key, Class<T> type) {
        String json = getPreferences().getString(key, null);
        if (json == null) {
            return null;
        }
        // Gson throws if the stored JSON does not fit type.
        return gson.fromJson(json, type);
    }

    public static void putObject(String key, Object object) {
        if (object == null) {
            getPreferences().edit().remove(key).apply();
        } else {
            getPreferences().edit().putString(key, gson.toJson(object)).apply();
        }
    }

    /**
     * Reads a list stored by putObjectList, given the array type of its elements (e.g.
     * Home[].class). Returns a modifiable list, or null when nothing is stored under the key.
     */
    public static <T> List<T> getObjectList(String key, Class<T[]> arrayType) {
        String json = getPreferences().getString(key, null);
        if (json == null) {
            return null;
        }
        T[] array = gson.fromJson(json, arrayType);
        // Gson gives null when the stored text is a JSON null.
        if (array == null) {
            return null;
        }
        // Copied into an ArrayList because Arrays.asList is fixed-size and would reject add and
        // remove.
        return new ArrayList<>(Arrays.asList(array));
    }

    public static void putObjectList(String key, List<?> list) {
        if (list == null) {
            getPreferences().edit().remove(key).apply();
        } else {
            // Stored as a JSON array, which getObjectList reads back given the matching array
            // type.
            getPreferences().edit().putString(key, gson.toJson(list)).apply();
        }
    }

    /**
     * Removes every stored value (used on sign-out).
     */
    public static void removeData() {
        // clear() empties the whole file, every key of the app included.
        getPreferences().edit().clear().apply();
    }
}
