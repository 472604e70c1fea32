/*
 * Static helper, never instantiated, that empties the shared WebView cookie store.
 */
package com.solralor.keen.utils;

import android.webkit.CookieManager;

/**
 * Helpers for the app's WebViews.
 */
public class WebViewUtils {

    private WebViewUtils() {
    }

    /**
     * Removes every cookie the WebViews hold, so a web login starts without an earlier session.
     */
    public static void deleteWebViewCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // A null callback asks for no completion notice, and flush then has the manager write its
        // current state to persistent storage.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
