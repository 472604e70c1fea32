/*
 * client() works here without a prior Intercom.initialize call, unlike the SDK, which must be
 * initialised first.
 */
package io.intercom.android.sdk;

import android.util.Log;

/**
 * Stand-in for the Intercom Android SDK (support chat), which no package registry here serves.
 * It is compiled with the app and has only the members the app calls: client() and
 * displayMessageComposer(). No chat opens: each request for the message composer is written to
 * the log and counted.
 */
public class Intercom {

    private static final String TAG = "Intercom";

    private static final Intercom CLIENT = new Intercom();

    private int messageComposerRequests;

    private Intercom() {
    }

    public static Intercom client() {
        return CLIENT;
    }

    public synchronized void displayMessageComposer() {
        messageComposerRequests++;
        Log.i(TAG, "displayMessageComposer requested (" + messageComposerRequests + " so far)");
    }

    /**
     * How many times the message composer has been requested.
     */
    public synchronized int getMessageComposerRequests() {
        return messageComposerRequests;
    }
}
