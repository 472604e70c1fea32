/*
 * Drives a real IntroActivity under Robolectric and switches the shadowed ConnectivityManager
 * between no active network and a connected Wi-Fi network, announcing each change with a
 * CONNECTIVITY_ACTION broadcast. The first broadcast must bring up a dialog with the no-connection
 * text, and the second must hide that same dialog.
 */
package com.solralor.keen.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.solralor.keen.JobTest;
import com.solralor.keen.R;
import com.solralor.keen.features.intro.IntroActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Losing the network shows the error over the screen in front, and getting it back removes it.
 */
public class NetworkLostJobTest extends JobTest {

    @Test
    public void theNetworkErrorComesAndGoesWithTheConnection() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network is how ConnectivityManager reports that there is no connection at
        // all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(intro.getString(R.string.no_internet_connection), dialogMessage(null));
        // Kept now so that the check after reconnecting is made on the dialog that the lost
        // connection showed.
        Dialog error = ShadowDialog.getLatestDialog();

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the queued main-thread work before the assertion, in case the dismissal is posted
        // rather than done inside the broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(error.isShowing());
    }
}
