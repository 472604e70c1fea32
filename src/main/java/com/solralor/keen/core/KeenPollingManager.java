/*
 * Drives a repeating poll from one Runnable posted to a main-looper Handler: adding a listener
 * fills its single slot and starts the loop, and each run sends whichever requests have a listener
 * and none outstanding, then reposts itself. The Retrofit callbacks clear the in-progress flags,
 * store homes into the current User, and notify the listener present when the answer arrives,
 * which may differ from the one present when the request went out. The polling flag only guards
 * against posting the runnable twice. Removing both listeners, or an unauthorized homes answer,
 * clears the flag and removes the pending post.
 */
package com.solralor.keen.core;

import android.os.Handler;
import android.os.Looper;

import com.solralor.keen.datatypes.GetHomesResponseClass;
import com.solralor.keen.datatypes.User;
import com.solralor.keen.utils.Utils;
import com.solralor.keen.webservice.KeenErrorHandler;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Polls the server while a screen listens: the homes (stored in the app's User through
 * User.updateHomes, then onHomesReceived) and the user info (handed to onUserInfoReceived, whose
 * implementers merge it into the app's User). It keeps one listener of each kind, the screen in
 * front; polling runs on the main looper, starts when a listener is added and stops when none is
 * left.
 */
public class KeenPollingManager {

    /**
     * Ten seconds between the starts of two runs, not between an answer and the next request.
     */
    private static final long POLLING_INTERVAL_MILLIS = 10000;

    /**
     * While false, no homes are requested and homes that arrive are dropped, so a poll does not
     * overwrite a home change the app is sending.
     */
    private static boolean updateHome = true;

    /**
     * Main looper, so each run and the requests it sends start on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnHomesReceivedListener homesListener;
    private OnUserInfoReceivedListener userInfoListener;

    /**
     * True while the runnable is posted or running; keeps startPolling from posting a second copy,
     * which would double the rate.
     */
    private boolean polling;
    /**
     * Not cleared by stopPolling, so an answer still in flight after a stop keeps a restart from
     * sending a duplicate; only the callback clears it.
     */
    private boolean homesRequestInProgress;
    /**
     * Same rule as homesRequestInProgress, for getUserInfo.
     */
    private boolean userInfoRequestInProgress;

    public interface OnHomesReceivedListener {
        /**
         * The app's User already holds the new homes.
         */
        void onHomesReceived();

        void onAuthError(RetrofitError error);
    }

    public interface OnUserInfoReceivedListener {
        void onUserInfoReceived(User user);
    }

    public static void setUpdateHome(boolean updateHome) {
        KeenPollingManager.updateHome = updateHome;
    }

    public void addHomeListener(OnHomesReceivedListener listener) {
        // Replaces any earlier listener, so the most recent screen to add itself takes over the
        // slot.
        homesListener = listener;
        startPolling();
    }

    public void removeHomeListener() {
        // Clears the slot no matter which listener fills it.
        homesListener = null;
        stopPollingIfNoListener();
    }

    public void addUserInfoListener(OnUserInfoReceivedListener listener) {
        userInfoListener = listener;
        startPolling();
    }

    public void removeUserInfoListener() {
        userInfoListener = null;
        stopPollingIfNoListener();
    }

    /**
     * The first poll is posted rather than run, so listeners added together in one onResume share
     * it.
     */
    private void startPolling() {
        if (!polling) {
            polling = true;
            handler.post(pollRunnable);
        }
    }

    private void stopPollingIfNoListener() {
        if (homesListener == null && userInfoListener == null) {
            stopPolling();
        }
    }

    /**
     * Also called directly on an unauthorized answer, while listeners may still be set; they stay
     * set with polling off.
     */
    private void stopPolling() {
        polling = false;
        handler.removeCallbacks(pollRunnable);
    }

    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            poll();
            // Reposted after the requests are sent, so the loop goes on whatever the answers;
            // stopPolling removes this pending post.
            handler.postDelayed(this, POLLING_INTERVAL_MILLIS);
        }
    };

    /**
     * A request still waiting for its answer is not sent again.
     */
    private void poll() {
        // With updateHome false no getHomes goes out, but user info is still polled.
        if (homesListener != null && updateHome && !homesRequestInProgress) {
            homesRequestInProgress = true;
            KeenApplication.getInstance().getApi().getHomes(homesCallback);
        }
        if (userInfoListener != null && !userInfoRequestInProgress) {
            userInfoRequestInProgress = true;
            // The id is read from the current User at send time, so a change of user takes effect
            // on the next run.
            KeenApplication.getInstance().getApi().getUserInfo(KeenApplication.getInstance().getCurrentUser().getId(), userInfoCallback);
        }
    }

    private final Callback<GetHomesResponseClass> homesCallback = new Callback<GetHomesResponseClass>() {
        @Override
        public void success(GetHomesResponseClass getHomesResponseClass, Response response) {
            homesRequestInProgress = false;
            // Also drops the answer to a request sent before setUpdateHome(false) was called.
            if (!updateHome) {
                return;
            }
            // Stored even when no listener is left, so the User stays up to date after its screen
            // went away.
            KeenApplication.getInstance().getCurrentUser().updateHomes(getHomesResponseClass.getHomes());
            if (homesListener != null) {
                homesListener.onHomesReceived();
            }
        }

        /**
         * Other failures wait for the next poll. An authorization failure is reported once and
         * polling stops, since every later request would fail the same way; it starts again when
         * a listener is next added.
         */
        @Override
        public void failure(RetrofitError error) {
            homesRequestInProgress = false;
            // Only the UNAUTHORIZED code stops polling; any other error just clears the flag.
            if (Utils.getErrorCode(error) == KeenErrorHandler.UNAUTHORIZED) {
                if (homesListener != null) {
                    homesListener.onAuthError(error);
                }
                // Stops the whole loop, user info included.
                stopPolling();
            }
        }
    };

    private final Callback<User> userInfoCallback = new Callback<User>() {
        @Override
        public void success(User user, Response response) {
            userInfoRequestInProgress = false;
            if (userInfoListener != null) {
                // The received User is handed over as it is; this class does not store it.
                userInfoListener.onUserInfoReceived(user);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // A failed user-info poll is silent, and the next run tries again.
            userInfoRequestInProgress = false;
        }
    };
}
