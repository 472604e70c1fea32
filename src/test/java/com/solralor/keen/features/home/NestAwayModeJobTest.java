/*
 * Links a Nest home through NestConnectionJobTest.connect, then uses the nest helper to set its
 * structure to away directly on the Nest server, as another client would. The app is started again
 * from IntroActivity so MainActivity loads the away state. The first shown NestSeekbar in its
 * window is then tapped. The away-mode dialog's Yes must bring both the app's NestHome and the
 * server's structure back to home.
 */
package com.solralor.keen.features.home;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solralor.keen.JobTest;
import com.solralor.keen.R;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.customviews.NestSeekbar;
import com.solralor.keen.features.intro.IntroActivity;
import com.solralor.keen.features.nest.API.NestHome;
import com.solralor.keen.features.nest.API.Structure;
import com.solralor.keen.features.nest.NestConnectionJobTest;
import com.solralor.keen.features.nest.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The home tab's Nest seekbar while the Nest home is away: a touch asks whether to change away
 * mode, and Yes sets the structure home.
 */
public class NestAwayModeJobTest extends JobTest {

    @Test
    public void yesInTheAwayModeDialogSetsTheNestHomeHome() throws Exception {
        String email = newEmail();
        registerWithHome(email, "secret123");
        MainActivity first = signIn(email, "secret123");
        // The token from the connect result lets the test call the Nest server as the same
        // account.
        String nestToken = Settings.loadAuthToken(NestConnectionJobTest.connect(first, "Home > Living Room")).getToken();
        nest("PUT", "/structures/nest-structure-1", nestToken, "{\"away\":\"away\"}");

        // The app started again goes to the home tab of the signed-in user; IntroActivity finishes
        // in onCreate, which Android follows with onDestroy alone.
        Robolectric.buildActivity(IntroActivity.class).create();
        MainActivity main = next(MainActivity.class);
        // Waits for both the away state in the app's model and a visible seekbar.
        idleUntil(() -> {
            NestHome nestHome = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getNestHome();
            return nestHome.getAwayState() == Structure.AwayState.AWAY && find(main.getWindow().getDecorView()) != null;
        });
        NestSeekbar seekbar = find(main.getWindow().getDecorView());
        // A down and an up at the same point 50 ms apart make a tap rather than a drag.
        long time = SystemClock.uptimeMillis();
        seekbar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        seekbar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10, 10, 0));

        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(HvacAwayModeDialogFragment.TAG) != null);
        HvacAwayModeDialogFragment dialog = (HvacAwayModeDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(HvacAwayModeDialogFragment.TAG);
        dialog.getDialog().findViewById(R.id.hvacawaymode_button_yes).performClick();

        // The app's model must turn to HOME and the server must store home.
        idleUntil(() -> KeenApplication.getInstance().getCurrentUser().getDefaultHome().getNestHome().getAwayState() == Structure.AwayState.HOME);
        JsonObject structures = nest("GET", "/structures", nestToken, null);
        assertEquals("home", structures.getAsJsonObject("nest-structure-1").get("away").getAsString());
    }

    /**
     * Depth-first search for the first NestSeekbar that isShown. That needs the seekbar and every
     * ancestor visible and attached to a window, so hidden seekbars are passed over; null if there
     * is none.
     */
    private static NestSeekbar find(View view) {
        if (view instanceof NestSeekbar && view.isShown()) {
            return (NestSeekbar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NestSeekbar found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Calls the Nest stand-in with the account's token, as the Nest app would. */
    private static JsonObject nest(String method, String path, String token, String json) throws Exception {
        // Goes to nestUrl rather than the app's own API, with the account's token as a Bearer
        // credential.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.nestUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        if (json != null) {
            connection.setDoOutput(true);
            // The body is written and the stream closed before the response is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status but 200 fails the test before the body is parsed, and the reply must be a
        // JSON object.
        assertEquals(200, connection.getResponseCode());
        return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
