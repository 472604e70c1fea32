/*
 * Shared helpers for room-screen tests against the test server. account creates or reuses one
 * account per activation code. roomWith resets the home to a single room holding chosen devices,
 * and openRoom signs in and opens that room as RoomActivity2. device, row and storedOnce then
 * check state on the server, on screen and in the app's stored home.
 */
package com.solralor.keen.features.room;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solralor.keen.JobTest;
import com.solralor.keen.R;
import com.solralor.keen.Touch;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.datatypes.Room;

import org.junit.BeforeClass;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Room jobs of an account whose home has a bridge of the seed. An activation code makes one bridge
 * once per server, so each code's account is made once and shared; each test first makes the one
 * room it opens.
 */
public abstract class RoomJobTest extends JobTest {

    protected static final String PASSWORD = "secret123";
    /**
     * Keyed by activation code and static, so accounts live across the tests of one class; the map
     * is cleared for each class below.
     */
    private static final Map<String, String[]> ACCOUNTS = new HashMap<>();

    /** Each test class has a server of its own, so its accounts are made anew. */
    @BeforeClass
    public static void forgetAccounts() {
        // Without this, a later class would get an account that belongs to a server that is no
        // longer running.
        ACCOUNTS.clear();
    }

    /** {e-mail, token, home id, bridge id} of the account whose home has the code's bridge. */
    protected static String[] account(String activationCode) throws IOException {
        String[] account = ACCOUNTS.get(activationCode);
        // The first request for a code registers a user with a home and adds the code's bridge.
        // Later requests reuse the array, so the tests of one class share a home.
        if (account == null) {
            String email = newEmail();
            String token = registerWithHome(email, PASSWORD).get("token").getAsString();
            String home = serverHome(token).get("id").getAsString();
            String bridge = call("POST", "/homes/" + home + "/bridges", token,
                    "{\"activation_code\":\"" + activationCode + "\"}").get("id").getAsString();
            account = new String[] {email, token, home, bridge};
            ACCOUNTS.put(activationCode, account);
        }
        return account;
    }

    /** The home's device with this serial number as the server lists it, or null. */
    protected static JsonObject device(String[] account, String serial) throws IOException {
        // Devices without a serial_number are skipped, and the first match wins.
        for (JsonElement device : call("GET", "/homes/" + account[2] + "/devices", account[1], null).getAsJsonArray("devices")) {
            if (device.getAsJsonObject().has("serial_number") && serial.equals(device.getAsJsonObject().get("serial_number").getAsString())) {
                return device.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Leaves the home one room of this name holding the devices with these serial numbers (they join
     * first, so devices removed from the system are back); returns its id.
     */
    protected static String roomWith(String[] account, String name, String... serials) throws IOException {
        // Deleting every room first makes the new room the only one, so tests that read room index
        // 0 or open the room by name find it.
        for (JsonElement room : call("GET", "/homes/" + account[2] + "/rooms", account[1], null).getAsJsonArray("rooms")) {
            call("DELETE", "/rooms/" + room.getAsJsonObject().get("id").getAsString(), account[1], null);
        }
        if (serials.length > 0) {
            // This must come before the id lookup below, which would otherwise throw on a device
            // that is not listed.
            call("POST", "/bridges/" + account[3] + "/commands", account[1], "{\"command\":\"permitJoin\"}");
        }
        String room = call("POST", "/homes/" + account[2] + "/rooms", account[1], "{\"name\":\"" + name + "\"}").get("id").getAsString();
        // Builds a quoted, comma-separated id list; for example, two serials give "a","b". With no
        // serials the list is empty and is still posted.
        StringBuilder ids = new StringBuilder();
        for (String serial : serials) {
            ids.append(ids.length() == 0 ? "\"" : ",\"").append(device(account, serial).get("id").getAsString()).append('"');
        }
        call("POST", "/rooms/" + room + "/devices", account[1], "{\"devices\":[" + ids + "]}");
        return room;
    }

    /** Signs in and opens the room from the home tab. */
    protected static RoomActivity2 openRoom(String[] account, String name) {
        return openRoom(signIn(account[0], PASSWORD), name, RoomActivity2.class);
    }

    /** The room as the app stores it, checked to be there once. */
    protected static Room storedOnce(String id) {
        Room found = null;
        for (Room room : KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRooms()) {
            if (id.equals(room.getId())) {
                // Fails on a second match, so a duplicated room in the stored home breaks the
                // test; returns null if there is no match.
                assertEquals(null, found);
                found = room;
            }
        }
        return found;
    }

    /** The room screen's row of the home's device with this serial number. */
    protected static View row(RoomActivity2 room, String[] account, String serial) throws IOException {
        // Rows carry the device id's hashCode as their view id. A missing row gives null, but a
        // device missing on the server throws.
        return room.findViewById(device(account, serial).get("id").getAsString().hashCode());
    }

    /** Opens a row's menu with its icon and picks the item. */
    protected static void menu(View row, int iconId, int itemId) {
        row.findViewById(iconId).performClick();
        // Touch.choose picks the item from the menu that the click opened.
        Touch.choose(itemId);
    }

    protected static <T> T find(View view, Class<T> viewClass) {
        return Touch.find(view, viewClass);
    }
}
