/*
 * Runs the ecobee linking flow against the test server. Each test registers a user with a home.
 * allow then reads the authorization page the web view was told to load and follows its allow
 * link, which brings the thermostat list onto EcobeeAuthActivity. The fields token and homeId are
 * set at the start of each test and used by newRoom, zone, device and newRoomFrom to query the
 * server directly. movedTo waits after each spinner pick until the server and the screen agree.
 */
package com.solralor.keen.features.ecobee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.solralor.keen.JobTest;
import com.solralor.keen.R;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.dialogs.LoadingDialog;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.features.home.MainActivity;
import com.solralor.keen.features.room.AddRoomActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * From the home tab, link ecobee through its page, pick a thermostat, put the rooms in
 * its zone, move a sensor and the thermostat into rooms, into new rooms and back, and disconnect
 * the thermostat.
 */
public class EcobeeJobTest extends JobTest {

    /**
     * Set by each test before any helper that calls the server runs; every helper passes it as the
     * credential.
     */
    private String token;
    private String homeId;

    @Test
    public void linkOrganizeMoveAndDisconnect() throws Exception {
        String email = newEmail();
        token = registerWithHome(email, "secret123").get("token").getAsString();
        homeId = serverHome(token).get("id").getAsString();
        // Den and Study exist before sign-in, so the app loads them with the home.
        String den = newRoom("Den");
        String study = newRoom("Study");
        MainActivity main = signIn(email, "secret123");
        EcobeeAuthActivity auth = allow(main, null);
        LinearLayout thermostats = auth.findViewById(R.id.ecobeeauth_layout_thermostats_container);
        // The server offers two thermostats to choose from.
        idleUntil(() -> thermostats.getChildCount() == 2);

        click(auth, R.id.ecobeeauth_button_connect_thermostat);
        // Connecting with none chosen only shows this message.
        assertEquals(auth.getString(R.string.you_should_choose_a_thermostat), dialogMessage(null));
        // Tapping the first thermostat's name chooses it.
        thermostats.getChildAt(0).findViewById(R.id.thermostat_textview_name).performClick();
        click(auth, R.id.ecobeeauth_button_connect_thermostat);
        // The continue button becomes visible once the connection has gone through.
        idleUntil(() -> auth.findViewById(R.id.ecobeeauth_button_continue).getVisibility() == View.VISIBLE);
        // The chosen thermostat is on the server as a device of type thermostat named Hallway.
        String hallway = device("thermostat", "Hallway").get("id").getAsString();

        click(auth, R.id.ecobeeauth_button_continue);
        OrganizeRoomsActivity organize = next(OrganizeRoomsActivity.class);
        click(organize, R.id.organize_rooms_button_done);
        main = next(MainActivity.class);
        // After Organize's done, the room at index 1 of the server's list is in Hallway's zone.
        assertEquals(hallway, zone(1));

        // Screens left behind are not paused here, so the next homes poll, 10 s on, brings the
        // rooms' zone into the app.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The app's copy of its first room must carry the same zone id once that poll has been
        // handled.
        idleUntil(() -> hallway.equals(KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRooms().get(0).getThermostatZoneId()));
        RecyclerView list = main.findViewById(R.id.connecteddevices_recyclerview_devices);
        // The connected-devices list holds three entries; position 2 opens the sensor and position
        // 1 the thermostat.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        ActivityController<SensorInformationActivity> sensor = nextController(SensorInformationActivity.class);
        Spinner sensorRoom = sensor.get().findViewById(R.id.sensorinformation_spinner_room);
        // Index 2 is Study at this point. The sensor device is named Den, which is why movedTo
        // gets Den as the name.
        sensorRoom.setSelection(2);
        idleUntil(movedTo(sensor.get(), "sensor", "Den", study));
        // After a pause and resume, the spinner must still show Study.
        sensor.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Study", sensorRoom.getSelectedItem());
        // A room made from New room takes the device, later picks move it back and forth.
        String nook = newRoomFrom(sensor, sensorRoom, "Reading Nook");
        idleUntil(movedTo(sensor.get(), "sensor", "Den", nook));
        // Once the nook exists, the test reaches Study at index 1 and the nook at count - 2, the
        // entry just above New room at the end; indices shift as rooms are added.
        sensorRoom.setSelection(1);
        idleUntil(movedTo(sensor.get(), "sensor", "Den", study));
        sensorRoom.setSelection(sensorRoom.getCount() - 2);
        idleUntil(movedTo(sensor.get(), "sensor", "Den", nook));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ActivityController<ThermostatInformationActivity> controller = nextController(ThermostatInformationActivity.class);
        ThermostatInformationActivity thermostat = controller.get();
        Spinner thermostatRoom = thermostat.findViewById(R.id.thermostatinformation_spinner_room);
        // The thermostat spinner has its own order: Den is index 1 here and index 0 once Porch
        // exists.
        thermostatRoom.setSelection(1);
        idleUntil(movedTo(thermostat, "thermostat", "Hallway", den));
        String porch = newRoomFrom(controller, thermostatRoom, "Porch");
        idleUntil(movedTo(thermostat, "thermostat", "Hallway", porch));
        thermostatRoom.setSelection(0);
        idleUntil(movedTo(thermostat, "thermostat", "Hallway", den));
        thermostatRoom.setSelection(thermostatRoom.getCount() - 2);
        idleUntil(movedTo(thermostat, "thermostat", "Hallway", porch));
        click(thermostat, R.id.thermostatinformation_button_disconnectthermostat);
        // Disconnecting finishes the screen.
        idleUntil(thermostat::isFinishing);
        assertNull(device("thermostat", "Hallway"));
        // Disconnecting also removes the thermostat device from the server and leaves room 0 with
        // no zone.
        assertNull(zone(0));
    }

    @Test
    public void aFailedAuthorizationOrThermostatListShowsItsError() throws Exception {
        String email = newEmail();
        token = registerWithHome(email, "secret123").get("token").getAsString();
        homeId = serverHome(token).get("id").getAsString();
        newRoom("Den");
        MainActivity main = signIn(email, "secret123");
        EcobeeAuthActivity auth = allow(main, "GET /connections/*");
        // A failed connections call during authorization ends in the generic HTTP error dialog.
        assertEquals(auth.getString(R.string.http_error_occurred), dialogMessage(ShadowDialog.getLatestDialog()));

        // Armed before allow this time, so the thermostat list requested after authorization gets
        // 503.
        server.answerNext("GET /thermostats", 503);
        auth = allow(main, null);
        assertEquals(auth.getString(R.string.http_error_occurred), dialogMessage(ShadowDialog.getLatestDialog()));
    }

    /**
     * From the home tab, opens the ecobee screen, fetches its page (the web view loads nothing
     * here) with its headers and hands the page's allow link to its WebViewClient; the route, if
     * any, fails on the server from then on once.
     */
    private EcobeeAuthActivity allow(MainActivity main, String failing) throws IOException {
        // Item 0 of the dialog that the zone header opens starts EcobeeAuthActivity.
        click(main, R.id.zoneheader_textview_room);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        EcobeeAuthActivity auth = next(EcobeeAuthActivity.class);
        WebView webView = auth.findViewById(R.id.ecobeeauth_webview);
        URLConnection page = new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        // Copies the extra headers the app passed with the URL onto the test's own request for it.
        shadowOf(webView).getLastAdditionalHttpHeaders().forEach(page::setRequestProperty);
        // The \A delimiter makes Scanner return the whole body as one token. The href after
        // id="allow" is cut at its closing quote; a page without that marker throws
        // ArrayIndexOutOfBoundsException.
        String allow = new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next().split("id=\"allow\" href=\"")[1].split("\"")[0];
        // Armed only after the page has been read, so the failure can fall only on requests made
        // once the allow link is followed.
        if (failing != null) {
            server.answerNext(failing, 503);
        }
        // The href comes from HTML, where & is written &amp;, so it is unescaped before the client
        // sees it.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, allow.replace("&amp;", "&"));
        return auth;
    }

    /**
     * Picks New room on the screen's room spinner, creates the room and hands its result back as
     * the screen returns; answers the new room's id.
     */
    private String newRoomFrom(ActivityController<?> screen, Spinner rooms, String name) throws IOException {
        // The last spinner entry is New room, which starts AddRoomActivity.
        rooms.setSelection(rooms.getCount() - 1);
        AddRoomActivity add = next(AddRoomActivity.class);
        // Pausing before the add screen works and resuming after receiveResult keeps Android's
        // order: pause, then onActivityResult, then resume.
        screen.pause();
        type(add, R.id.add_room_edittext_nickname, name);
        click(add, R.id.add_room_button_create);
        idleUntil(add::isFinishing);
        // The add screen's own intent is passed as the request intent.
        shadowOf(screen.get()).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        screen.resume();
        // Looks the new room up by name on the server; the first match wins, and null means no
        // such room was created.
        for (JsonElement room : call("GET", "/homes/" + homeId + "/rooms", token, null).getAsJsonArray("rooms")) {
            if (name.equals(room.getAsJsonObject().get("name").getAsString())) {
                return room.getAsJsonObject().get("id").getAsString();
            }
        }
        return null;
    }

    /**
     * Whether the server holds the device in this room and the screen has taken the reply: the
     * server may answer this test before the app, and a pick made before the app's reply lands on
     * the list that the reply then replaces.
     */
    private Callable<Boolean> movedTo(BaseActivity screen, String type, String name, String room) {
        // An absent room_id compares unequal, so a device in no room keeps the condition false.
        return () -> new JsonPrimitive(room).equals(device(type, name).get("room_id"))
                && screen.getSupportFragmentManager().findFragmentByTag(LoadingDialog.TAG) == null;
    }

    private String newRoom(String name) throws IOException {
        return call("POST", "/homes/" + homeId + "/rooms", token, "{\"name\":\"" + name + "\",\"type\":\"other\"}").get("id").getAsString();
    }

    /** The thermostat zone of the home's room at this index, or null. */
    private String zone(int index) throws IOException {
        // Indexes the server's room list as the server orders it.
        JsonObject room = call("GET", "/homes/" + homeId + "/rooms", token, null).getAsJsonArray("rooms").get(index).getAsJsonObject();
        // A room without the field has no zone.
        return room.has("thermostat_zone_id") ? room.get("thermostat_zone_id").getAsString() : null;
    }

    /** The home's device of this type and name, or null. */
    private JsonObject device(String type, String name) throws IOException {
        // Lists all the home's devices on every call and returns the first whose type and name
        // both match.
        for (JsonElement device : call("GET", "/homes/" + homeId + "/devices", token, null).getAsJsonArray("devices")) {
            JsonObject fields = device.getAsJsonObject();
            if (type.equals(fields.get("type").getAsString()) && name.equals(fields.get("name").getAsString())) {
                return fields;
            }
        }
        return null;
    }
}
