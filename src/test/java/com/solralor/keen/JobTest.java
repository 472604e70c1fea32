/*
 * Base for the job tests. Each test class gets one stub server, and the app reaches it through
 * system properties. Tests build IntroActivity or receive screens through next and nextController,
 * which pop each intent the app starts and build it. click, type, select and alert act on those
 * screens, and idleUntil runs the main looper until asynchronous replies arrive. call and the
 * server helpers reach the server directly, to prepare accounts or check what the app sent. After
 * each test, polling is detached and late replies are drained.
 */
package com.solralor.keen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.features.home.MainActivity;
import com.solralor.keen.features.intro.IntroActivity;
import com.solralor.keen.features.intro.SignInActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Runs the app's jobs under Robolectric from its own start against stubs/server: each test class
 * starts a server on a free port, the app's settings point at it, and screens are followed as the
 * app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    /**
     * Set in startServer and stopped in stopServer, so it is usable only between the two.
     */
    protected static StubServer server;
    private static int accounts;

    /** Each test class gets a server of its own, started from the seed. */
    @BeforeClass
    public static void startServer() throws IOException {
        server = new StubServer();
        // With port 0 the server takes a free port, which the URLs read below carry.
        server.start(0);
        // These are set before any test method builds an activity, so every read during the class
        // sees this server. The nest home and nest API URLs both point at the same stub.
        System.setProperty("keen.api.url", server.apiUrl());
        System.setProperty("keen.weather.url", server.weatherUrl());
        System.setProperty("keen.nest.home.url", server.nestUrl());
        System.setProperty("keen.nest.api.url", server.nestUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Stops the polling and lets replies still in flight reach this test's app, not the next
     * test's (Retrofit posts them to the main looper, which the next test reuses).
     */
    @After
    public void drainReplies() throws InterruptedException {
        // Skipped when getInstance returns null, since there is then no polling manager to reach.
        if (KeenApplication.getInstance() != null) {
            KeenApplication.getInstance().getKeenPollingManager().removeHomeListener();
            KeenApplication.getInstance().getKeenPollingManager().removeUserInfoListener();
        }
        // Thirty rounds, each running the tasks that are due and then sleeping 10 ms, give
        // background threads about 300 ms of real time to post replies that then run here.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most thirty seconds. The app's clock
     * runs meanwhile, faster than the real one, so its polls come and mend what a reply that was
     * already under way overwrote.
     */
    protected static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                // Each round runs the tasks due within the next 50 ms of looper time. The
                // deadline, by contrast, is wall-clock time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // The condition is tested before the deadline, so one that turns true on the last
                // round still passes.
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the app");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next activity the app starts, checks its class and creates it. */
    protected static <T extends Activity> T next(Class<T> activityClass) {
        return nextController(activityClass).get();
    }

    /** As next, for a screen that a test pauses and resumes around another one's result. */
    protected static <T extends Activity> ActivityController<T> nextController(Class<T> activityClass) {
        // A one-element array, because the lambda cannot assign a local variable.
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // screen and calls must follow the app's order.
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(activityClass.getName(), started[0].getComponent().getClassName());
        // The screen is built from the app's own intent, so its extras arrive, and setup takes it
        // through resume to visible.
        return Robolectric.buildActivity(activityClass, started[0]).setup();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Fails with an assertion rather than a null pointer when the id is not in the current
        // layout.
        assertNotNull(view);
        view.performClick();
        // This runs only tasks that are already due; later effects need idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, without key events, and the view must be a TextView.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Waits for a dialog with a message (the loader has none) other than the given one and returns
     * its message.
     */
    protected static String dialogMessage(final Dialog before) {
        // The dialog is compared by identity with before, so passing null accepts any dialog. A
        // dialog without a message view keeps the wait going.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** Picks a drawer item, which MainActivity carries out 270 ms later. */
    protected static void select(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // 300 ms of looper time leaves a margin past the 270 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Clicks and returns the message of the alert that follows. */
    protected static String alert(Activity activity, int button) {
        // Taken before the click, so a dialog already on screen cannot end the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        click(activity, button);
        return dialogMessage(before);
    }

    /** A new e-mail address for each account a test registers. */
    protected static String newEmail() {
        // The counter keeps addresses distinct within a run, and the nano time keeps them distinct
        // between runs. For example, the third call yields "user3." followed by the current nano
        // time.
        return "user" + (++accounts) + "." + System.nanoTime() + "@example.com";
    }

    /** Calls the replacement server directly, as another client of the account would. */
    protected static JsonObject call(String method, String path, String token, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.apiUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json");
        // A null token sends no Authorization header, as when registering.
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (json != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Replies of 400 and above are read from the error stream, so their bodies come back
        // instead of an exception. That stream may be null, and the loop then reads nothing.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        String text = body.toString("UTF-8");
        // Only a body whose trimmed text starts with a brace is parsed. Empty, array or plain-text
        // bodies give an empty object, whose fields read as missing.
        return text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
    }

    /** The account's first home as the server holds it. */
    protected static JsonObject serverHome(String token) throws IOException {
        // Throws rather than returning null when the reply has no homes or an empty list.
        return call("GET", "/homes", token, null).getAsJsonArray("homes").get(0).getAsJsonObject();
    }

    /** The home's room with this id as the server holds it, or null. */
    protected static JsonObject serverRoom(String token, String id) throws IOException {
        for (JsonElement room : serverHome(token).getAsJsonArray("rooms")) {
            // Ids are compared as strings, and the first match wins.
            if (room.getAsJsonObject().get("id").getAsString().equals(id)) {
                return room.getAsJsonObject();
            }
        }
        return null;
    }

    /** Registers an account with a home on the server and returns its login reply (id, token). */
    protected static JsonObject registerWithHome(String email, String password) throws IOException {
        // The JSON is built by concatenation, so the email and password must not contain quotes or
        // backslashes.
        JsonObject login = call("POST", "/register", null,
                "{\"email\":\"" + email + "\",\"password\":\"" + password + "\",\"zipcode\":\"94105\"}");
        // The reply to the home creation is discarded; serverHome reads the home back when its id
        // is needed.
        call("POST", "/homes", login.get("token").getAsString(),
                "{\"timezone\":\"America/Los_Angeles\",\"zipcode\":\"94105\"}");
        return login;
    }

    /** Taps the room's tile on the home tab and returns the screen the app opens for it. */
    protected static <T extends Activity> T openRoom(MainActivity main, String name, Class<T> screen) {
        RecyclerView rooms = main.findViewById(R.id.homeFragment_recyclerView_rooms);
        View[] tile = new View[1];
        idleUntil(() -> {
            // Only the tiles attached to the RecyclerView are searched, so the room must be laid
            // out on screen. If several tiles match, the last one wins.
            for (int i = 0; i < rooms.getChildCount(); i++) {
                TextView title = rooms.getChildAt(i).findViewById(R.id.rowroom_textview_title);
                if (title != null && name.contentEquals(title.getText())) {
                    tile[0] = rooms.getChildAt(i);
                }
            }
            return tile[0] != null;
        });
        tile[0].performClick();
        return next(screen);
    }

    /** Signs in from the app's start (IntroActivity) and returns the MainActivity it lands on. */
    protected static MainActivity signIn(String email, String password) {
        return signInController(email, password).get();
    }

    /** As signIn, keeping the controller of the screen it lands on, for a test that leaves it. */
    protected static ActivityController<MainActivity> signInController(String email, String password) {
        // Builds a fresh IntroActivity on every call.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        click(intro, R.id.activityIntro_button_signIn);
        SignInActivity signIn = next(SignInActivity.class);
        type(signIn, R.id.activitySignIn_edittext_email, email);
        type(signIn, R.id.activitySignIn_edittext_password, password);
        // nextController then waits, up to idleUntil's limit, for the app to start a screen and
        // checks that it is MainActivity.
        click(signIn, R.id.activitySignIn_button_next);
        return nextController(MainActivity.class);
    }
}
