/*
 * Keeps a context and asks the system ConnectivityManager afresh on every isNetworkAvailable call,
 * so the answer is never cached.
 */
package com.solralor.keen.receivers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers questions about the device's connectivity for the given context.
 */
public class ServiceManager {

    private final Context context;

    public ServiceManager(Context context) {
        this.context = context;
    }

    /**
     * True when there is an active network that is connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network, for example in airplane mode, which counts as
        // unavailable.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
