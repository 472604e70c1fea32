/*
 * Holds only static methods, each writing one debug line under a tag built by ClassTag; nothing is
 * buffered or sent, so the log entry is each call's only effect.
 */
package com.solralor.keen.core;

import android.util.Log;

import com.solralor.keen.utils.tag.ClassTag;

import java.util.Map;

/**
 * Analytics calls of the app. No analytics back end is wired in, so each call is written to the
 * log. Callers clear and reuse their maps right after a call, so the map is logged at once.
 */
public class KeenAnalyticsManager {

    private static final String TAG = new ClassTag(KeenAnalyticsManager.class).toString();

    /**
     * Private, so the class is used only through its static methods.
     */
    private KeenAnalyticsManager() {
    }

    public static void trackScreenName(String screenName) {
        Log.d(TAG, "screen: " + screenName);
    }

    public static void trackEvent(String eventName, Map<String, Object> properties) {
        Log.d(TAG, "event: " + eventName + " " + properties);
    }

    /**
     * userId may be null (IntroActivity registers whatever id is stored).
     */
    public static void registerUser(String userId, Map<String, Object> traits) {
        // String concatenation turns a null userId into the text null, so the call does not throw.
        Log.d(TAG, "user: " + userId + " " + traits);
    }

    public static void logoutUser() {
        Log.d(TAG, "logout");
    }
}
