/*
 * Drives NestAuthorizationActivity from the home tab. open picks the second kind in the thermostat
 * dialog, and login sets the client system properties and then completes the web login by hand.
 * connect picks a thermostat row by its text and presses select. The login page is fetched from
 * the URL the web view loaded, and its first link is handed to the web view's client as if it had
 * been followed. Failures are arranged with server.answerNext before the step they hit, and
 * ShadowDialog is used to count the dialogs each refusal shows.
 */
package com.solralor.keen.features.nest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solralor.keen.JobTest;
import com.solralor.keen.R;
import com.solralor.keen.Touch;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.features.devices.EditNestDialogFragment;
import com.solralor.keen.features.home.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Connect a Nest thermostat from the home tab through the OAuth login of the Nest stand-in,
 * and store the chosen thermostat in the home and the user; change it from the connected devices.
 */
public class NestConnectionJobTest extends JobTest {

    @Test
    public void aThermostatChosenAfterTheNestLoginIsStoredInTheHomeAndTheUser() throws Exception {
        String email = newEmail();
        JsonObject login = registerWithHome(email, "secret123");
        String token = login.get("token").getAsString();

        NestAuthorizationActivity nest = connect(signIn(email, "secret123"), "Home > Upstairs");

        // The server write and the success layout appear independently, so the wait needs both
        // before the home is read.
        idleUntil(() -> serverHome(token).has("nest_thermostat_id")
                && nest.findViewById(R.id.nestauthorization_layout_success).getVisibility() == View.VISIBLE);
        JsonObject home = serverHome(token);
        // The row labelled Home > Upstairs is expected to store these structure and thermostat
        // ids.
        assertEquals("nest-structure-1", home.get("nest_home_id").getAsString());
        assertEquals("nest-thermostat-2", home.get("nest_thermostat_id").getAsString());
        JsonObject user = call("GET", "/users/" + login.get("id").getAsString(), token, null);
        // The token the activity keeps locally must equal the one saved on the user at the server.
        assertEquals(Settings.loadAuthToken(nest).getToken(), user.get("nest_authorization_token").getAsString());
    }

    @Test
    public void aFailedLoginOrSaveShowsAnErrorAndNoSuccess() throws Exception {
        String email = newEmail();
        registerWithHome(email, "secret123");
        MainActivity main = signIn(email, "secret123");
        // The OAuth POST is arranged to fail before login runs, so the login ends in the generic
        // error dialog.
        server.answerNext("POST /oauth2/*", 503);
        NestAuthorizationActivity nest = login(main);
        assertEquals(nest.getString(R.string.an_error_occurred), dialogMessage(ShadowDialog.getLatestDialog()));

        // Both saves after the pick are arranged to fail, and the wait below counts two dialogs
        // with the HTTP error text, one for each.
        server.answerNext("PUT /homes/*", 503);
        server.answerNext("PUT /users/*", 503);
        nest = connect(main, "Home > Upstairs");
        // The home's refusal and the user's are both told.
        String error = nest.getString(R.string.http_error_occurred);
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.findViewById(android.R.id.message) != null
                && error.contentEquals(((TextView) dialog.findViewById(android.R.id.message)).getText())).count() == 2);
        assertEquals(View.GONE, nest.findViewById(R.id.nestauthorization_layout_success).getVisibility());
    }

    @Test
    public void withoutItsClientSettingsTheNestScreenClosesBeforeLoadingTheLogin() throws Exception {
        String email = newEmail();
        registerWithHome(email, "secret123");
        // System properties last across tests in the same JVM, so the id is cleared here rather
        // than assumed absent; login sets it again each time.
        System.clearProperty("keen.nest.client.id");
        NestAuthorizationActivity nest = open(signIn(email, "secret123"));
        assertTrue(nest.isFinishing());
        assertNull(shadowOf((WebView) nest.findViewById(R.id.nestauthorization_webview)).getLastLoadedUrl());
    }

    @Test
    public void aThermostatChangeTheServerRefusesIsToldAndTheHomeKeepsItsThermostat() throws Exception {
        String email = newEmail();
        String token = registerWithHome(email, "secret123").get("token").getAsString();
        MainActivity main = signIn(email, "secret123");
        connect(main, "Home > Upstairs");
        // The first choice must reach the server before the edit, so the refused change has a
        // thermostat to keep.
        idleUntil(() -> serverHome(token).has("nest_thermostat_id"));

        click(main, R.id.leftActionFL);
        select(main, R.id.nav_connected_devices);
        idleUntil(() -> main.findViewById(R.id.connecteddevices_imageview_menu) != null);
        main.findViewById(R.id.connecteddevices_imageview_menu).performClick();
        Touch.choose("Edit");
        View[] chooser = new View[1];
        // The one-slot array lets the lambda keep the view it found. The wait needs both the
        // dialog's view and the Living Room row.
        idleUntil(() -> (chooser[0] = main.getSupportFragmentManager().findFragmentByTag(EditNestDialogFragment.TAG).getView()) != null
                && find(chooser[0], "Home > Living Room") != null);
        ((View) find(chooser[0], "Home > Living Room").getParent()).performClick();
        // Dialogs shown so far are counted, so the wait looks only for the two that the refused
        // saves add.
        int shown = ShadowDialog.getShownDialogs().size();
        server.answerNext("PUT /homes/*", 500);
        server.answerNext("PUT /users/*", 500);
        chooser[0].findViewById(R.id.nestauthorization_button_select).performClick();

        // Both refusals are told, and the home keeps the thermostat the server has.
        idleUntil(() -> ShadowDialog.getShownDialogs().size() == shown + 2);
        assertEquals("nest-thermostat-2", serverHome(token).get("nest_thermostat_id").getAsString());
        // The signed-in user's default home also keeps the old device id, so the app did not take
        // the refused choice locally.
        assertEquals("nest-thermostat-2", KeenApplication.getInstance().getCurrentUser().getDefaultHome().getNestHome().getThermostat().getDeviceID());
    }

    /**
     * From the home tab's "Connect smart thermostat", picks Nest, logs in on the stand-in's page
     * with the client registered in its seed, and selects the thermostat row with the given text.
     */
    public static NestAuthorizationActivity connect(MainActivity main, String row) throws Exception {
        NestAuthorizationActivity nest = login(main);
        RecyclerView thermostats = nest.findViewById(R.id.nestauthorization_recyclerview_thermostats);
        // The thermostat list fills after login, and both rows must be bound before one is picked
        // by its text.
        idleUntil(() -> thermostats.getChildCount() == 2);
        findByText(nest, row).performClick();
        click(nest, R.id.nestauthorization_button_select);
        return nest;
    }

    /** Opens the Nest screen with the client registered in the stand-in's seed and logs in. */
    private static NestAuthorizationActivity login(MainActivity main) throws Exception {
        // All four values are set before the activity opens. Without the client id the screen
        // closes, as the third test shows.
        System.setProperty("keen.nest.client.id", "stub-nest-client");
        System.setProperty("keen.nest.client.secret", "stub-nest-secret");
        System.setProperty("keen.nest.redirect.url", "https://app.homeclimate.example/nest/callback");
        System.setProperty("keen.nest.state", "state-1");
        NestAuthorizationActivity nest = open(main);

        // The login page the web view loads links to the redirect URL, which the activity takes.
        WebView webView = nest.findViewById(R.id.nestauthorization_webview);
        // The first href is taken as the redirect. HTML escapes its ampersands, so they are turned
        // back before the URL is used.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(read(shadowOf(webView).getLastLoadedUrl()));
        assertTrue(link.find());
        String redirect = link.group(1).replace("&amp;", "&");
        // A true result means the activity's client handled the redirect itself instead of letting
        // the web view load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect));
        return nest;
    }

    /** From the home tab's "Connect smart thermostat", picks Nest. */
    private static NestAuthorizationActivity open(MainActivity main) {
        findByText(main, main.getString(R.string.connect_smart_thermostat)).performClick();
        ListView kinds = ((AlertDialog) latestDialog()).getListView();
        // Position 1 is the second kind in the list. Its child view and id are passed with it, as
        // a tap would pass them.
        kinds.performItemClick(kinds.getChildAt(1), 1, 1);
        return next(NestAuthorizationActivity.class);
    }

    private static Dialog latestDialog() {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The shown view with the text, or the nearest clickable view holding it. */
    private static View findByText(Activity activity, String text) {
        final View[] found = new View[1];
        // The holder array keeps what the lambda finds, and the search repeats until the text is
        // shown.
        idleUntil(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        View view = found[0];
        // Climbing stops at the first clickable view. If none is clickable, the top of the tree is
        // returned.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        // Only a shown TextView matches. contentEquals compares the text as a CharSequence, so
        // styled text counts too. The search is depth-first, and the first match in child order
        // wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // For a non-empty buffer, read blocks until at least one byte arrives or returns -1 at
            // the end, so the loop stops only at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
