/*
 * Answers each received broadcast by checking network availability through ServiceManager. It
 * sends the result in-process via LocalBroadcastManager as an intent whose action is TAG, with the
 * boolean extra IS_CONNECTED, and swallows any exception raised while sending.
 */
package com.solralor.keen.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class ConnectionReceiver extends BroadcastReceiver {

    public static final String TAG = "ConnectionReceiver";
    public static final String IS_CONNECTED = "isConnected";

    @Override
    public void onReceive(Context context, Intent intent) {

        ServiceManager serviceManager = new ServiceManager(context);
        boolean isConnected = serviceManager.isNetworkAvailable();
        try {
            Intent i = new Intent(TAG);
            i.putExtra(IS_CONNECTED, isConnected);
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
        } catch (Exception ignored) {
        }
    }
}
