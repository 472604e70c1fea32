/*
 * Maps layout attribute values to font assets and caches each loaded Typeface per enum constant
 * for the life of the process. Custom views can then ask for a font on every inflation without
 * reading the asset again. The int overload turns an attribute value into a constant through
 * fromValue and then uses the same cache.
 */
package com.solralor.keen.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.EnumMap;
import java.util.Map;

/**
 * Loads the app's fonts from assets/fonts and keeps each one once loaded.
 */
public class TypeFaceUtil {

    /**
     * The app's fonts. The values are the keenTypeface attribute's enum values in
     * res/values/attrs.xml.
     */
    public enum Typefaces {
        ROBOTO_REGULAR(0, "fonts/Roboto-Regular.ttf"),
        ROBOTO_LIGHT(1, "fonts/Roboto-Light.ttf");

        private final int value;
        private final String assetPath;

        Typefaces(int value, String assetPath) {
            this.value = value;
            this.assetPath = assetPath;
        }

        public int getValue() {
            return value;
        }

        public String getAssetPath() {
            return assetPath;
        }

        /**
         * An unknown value gives ROBOTO_REGULAR, the views' default.
         */
        public static Typefaces fromValue(int value) {
            // A linear search over the constants. A value that matches none falls through to the
            // default below instead of failing.
            for (Typefaces typeface : values()) {
                if (typeface.value == value) {
                    return typeface;
                }
            }
            return ROBOTO_REGULAR;
        }
    }

    /**
     * Keyed by the enum, and entries are never removed.
     */
    private static final Map<Typefaces, Typeface> cache = new EnumMap<>(Typefaces.class);

    private TypeFaceUtil() {
    }

    public static Typeface getFont(Context context, int value) {
        return getFont(context, Typefaces.fromValue(value));
    }

    public static Typeface getFont(Context context, Typefaces typeface) {
        // The lock is held across both the check and the load, so two threads cannot load the same
        // font twice.
        synchronized (cache) {
            Typeface font = cache.get(typeface);
            if (font == null) {
                // Loaded once, and every later call returns this same instance.
                font = Typeface.createFromAsset(context.getApplicationContext().getAssets(), typeface.getAssetPath());
                cache.put(typeface, font);
            }
            return font;
        }
    }
}
