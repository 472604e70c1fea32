/*
 * Exercises the rows of the home tab's room list against a server home built once for the whole
 * class. The first @Before registers the account, adds the bridge, lets its devices join and puts
 * them all in Living Room; later tests reuse that account through the static fields. Each test
 * calls homeTab, which writes the home's flow mode and the room's control mode on the server, then
 * signs in. row finds a room's view by title, and most tests change a control and wait until both
 * the row and the server show the new value. The default time zone is moved behind UTC for the
 * class and restored afterwards.
 */
package com.solralor.keen.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solralor.keen.JobTest;
import com.solralor.keen.R;
import com.solralor.keen.Touch;
import com.solralor.keen.features.room.RoomActivity2;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.TimeZone;

/**
 * The home tab of an account whose home has a bridge (KEEN03) with a vent
 * and a sensor in the Living Room, set up once for the class; a tall screen shows every room.
 */
@Config(qualifiers = "h1200dp")
public class HomeTabJobTest extends JobTest {

    /**
     * Static because JUnit makes a new instance for each test; email doubles as the flag that the
     * home is built.
     */
    private static String email, token, home, livingRoom;
    private static TimeZone zone;

    /**
     * Uses the shared token, so it works only once setUpTheHomeOnce has run.
     */
    private static JsonObject api(String method, String path, String json) throws Exception {
        return call(method, path, token, json);
    }

    @Before
    public void setUpTheHomeOnce() throws Exception {
        // The body runs before the first test only; later tests find email set.
        if (email == null) {
            email = newEmail();
            token = registerWithHome(email, "secret123").get("token").getAsString();
            home = serverHome(token).get("id").getAsString();
            String bridge = api("POST", "/homes/" + home + "/bridges", "{\"activation_code\":\"KEEN03\"}").get("id").getAsString();
            // The permitJoin command is sent before the bridge's devices are listed.
            api("POST", "/bridges/" + bridge + "/commands", "{\"command\":\"permitJoin\"}");
            livingRoom = room("Living Room");
            JsonArray ids = new JsonArray();
            // Every device of the bridge goes into Living Room; JsonArray's text is already a JSON
            // array of quoted ids, used as the body as it stands.
            for (JsonElement device : api("GET", "/bridges/" + bridge + "/devices", null).getAsJsonArray("devices")) {
                ids.add(device.getAsJsonObject().get("id"));
            }
            api("POST", "/rooms/" + livingRoom + "/devices", "{\"devices\":" + ids + "}");
        }
    }

    private static String room(String name) throws Exception {
        return api("POST", "/homes/" + home + "/rooms", "{\"name\":\"" + name + "\"}").get("id").getAsString();
    }

    /** Signs in with the home's flow mode and the Living Room's control mode set on the server. */
    private static RecyclerView homeTab(String flowMode, String controlMode) throws Exception {
        // Both modes are written before signing in, so the first load of the home carries them
        // whatever an earlier test left.
        api("PUT", "/homes/" + home, "{\"flow_mode\":\"" + flowMode + "\"}");
        api("PUT", "/rooms/" + livingRoom, "{\"control_mode\":\"" + controlMode + "\"}");
        RecyclerView rooms = signIn(email, "secret123").findViewById(R.id.homeFragment_recyclerView_rooms);
        // Waits until the list has a Living Room row.
        idleUntil(() -> row(rooms, "Living Room") != null);
        return rooms;
    }

    /**
     * Looks only at attached children, the rows laid out on screen, which is why the class asks
     * for a tall screen. Children without that title view are skipped, and null means no laid-out
     * row has the name.
     */
    private static View row(RecyclerView rooms, String name) {
        for (int i = 0; i < rooms.getChildCount(); i++) {
            TextView title = rooms.getChildAt(i).findViewById(R.id.rowroom_textview_title);
            if (title != null && title.getText().toString().equals(name)) {
                return rooms.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheZonesAndRooms() throws Exception {
        room("Office");
        RecyclerView rooms = homeTab("auto", "manual");

        assertNotNull(row(rooms, "Office"));
        // text searches the whole list, so this reads the first zone header it finds.
        assertEquals("Connect smart thermostat", text(rooms, R.id.zoneheader_textview_room));
    }

    /** The app starts in a zone behind UTC, where the server's UTC dates must not shift. */
    @BeforeClass
    public static void startBehindUtc() {
        // Kept so the class can restore it afterwards.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
    }

    @AfterClass
    public static void restoreTheZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void aRoomOpensFromItsRow() throws Exception {
        row(homeTab("auto", "manual"), "Living Room").performClick();

        RoomActivity2 room = next(RoomActivity2.class);
        assertEquals("Living Room", text(room.findViewById(R.id.toolbar), R.id.toolbarTitle));
        // The sensor was last updated when the class set up its home, not hours ahead.
        assertTrue(text(room.findViewById(android.R.id.content), R.id.sensor_textview_updatedago).endsWith(" ago"));
    }

    @Test
    public void targetLevelReachesTheServerAndShows() throws Exception {
        RecyclerView rooms = homeTab("manual", "manual");

        Touch.drag(row(rooms, "Living Room").findViewById(R.id.hvacmode_seekbar), 40);

        // Both the row's info text and the server's target_level must reach 40.
        idleUntil(() -> text(row(rooms, "Living Room"), R.id.rowRoom_textview_info).equals("40% open")
                && serverRoom(token, livingRoom).get("target_level").getAsInt() == 40);
    }

    @Test
    public void flowLevelReachesTheServerAndShows() throws Exception {
        RecyclerView rooms = homeTab("auto", "manual");

        Touch.drag(row(rooms, "Living Room").findViewById(R.id.flowmode_seekbar), 75);

        // The drag to 75 must show +2 in the row and store flow_level 2 on the server.
        idleUntil(() -> text(row(rooms, "Living Room"), R.id.rowRoom_textview_info).equals("+2")
                && serverRoom(token, livingRoom).get("flow_level").getAsInt() == 2);
    }

    @Test
    public void targetTemperatureReachesTheServerAndShows() throws Exception {
        RecyclerView rooms = homeTab("auto", "target-temperature");

        Touch.drag(row(rooms, "Living Room").findViewById(R.id.targettemperature_seekbar), 75);

        // 75 °F is 23.9 °C
        idleUntil(() -> text(row(rooms, "Living Room"), R.id.targettemperature_textview_degree).equals("75°F"));
        // (75 - 32) × 5 / 9 is 23.89, inside the 0.1 tolerance of 23.9.
        assertEquals(23.9f, serverRoom(token, livingRoom).get("target_temperature").getAsFloat(), 0.1f);
    }

    @Test
    public void theTargetTemperatureBarFollowsEachChangeFromAnotherClient() throws Exception {
        RecyclerView rooms = homeTab("auto", "target-temperature");

        for (int celsius : new int[] {20, 22, 24}) {
            // Another client sets each value through a room command, and the bar must follow it
            // before the next one is sent.
            api("POST", "/rooms/" + livingRoom + "/commands", "{\"command\":\"target_temperature\",\"value\":" + celsius + "}");
            // The bar runs from 60 °F in steps of a fifth of a degree.
            int progress = (Math.round(celsius * 9 / 5f + 32) - 60) * 5;
            idleUntil(() -> ((SeekBar) row(rooms, "Living Room").findViewById(R.id.targettemperature_seekbar)).getProgress() == progress);
        }
    }

    @Test
    public void theTappedFlowModeOutlastsAHomesPollThatWasOut() throws Exception {
        // A home whose vents (KEEN02) come with no sensor shows the flow balance switch, in "auto".
        String other = newEmail();
        String key = registerWithHome(other, "secret123").get("token").getAsString();
        String id = serverHome(key).get("id").getAsString();
        // This bridge belongs to a separate account, so the class's shared home is left untouched.
        String bridge = call("POST", "/homes/" + id + "/bridges", key, "{\"activation_code\":\"KEEN02\"}").get("id").getAsString();
        call("POST", "/bridges/" + bridge + "/commands", key, "{\"command\":\"permitJoin\"}");
        String den = call("POST", "/homes/" + id + "/rooms", key, "{\"name\":\"Den\"}").get("id").getAsString();
        // Only the bridge's first device goes into Den.
        call("POST", "/rooms/" + den + "/devices", key, "{\"devices\":[" + call("GET", "/bridges/" + bridge + "/devices", key, null)
                .getAsJsonArray("devices").get(0).getAsJsonObject().get("id") + "]}");
        RecyclerView rooms = signIn(other, "secret123").findViewById(R.id.homeFragment_recyclerView_rooms);
        // The switch appears once the home is loaded.
        idleUntil(() -> rooms.findViewById(R.id.manualbalance_switch) != null);

        // The clock runs until a homes poll is out and its reply (still "auto") waits for the main
        // looper, then the switch is tapped.
        int steps = 0;
        // Each round moves the looper's clock 500 ms, then sleeps 100 ms of real time for work off
        // the main thread. The loop stops once the looper holds a queued task, or after 40 rounds
        // (20 s of looper time).
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        } while (shadowOf(Looper.getMainLooper()).isIdle() && ++steps < 40);
        // The tap lands while the older reply still waits to be handled.
        rooms.findViewById(R.id.manualbalance_switch).performClick();

        idleUntil(() -> "manual".equals(serverHome(key).get("flow_mode").getAsString()));
        // Ten more seconds let the waiting reply and later polls run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The switch must end unchecked despite the auto reply that was out at the tap, and the
        // server must still hold manual.
        idleUntil(() -> !((CompoundButton) rooms.findViewById(R.id.manualbalance_switch)).isChecked());
        assertEquals("manual", serverHome(key).get("flow_mode").getAsString());
    }

    @Test
    public void deletingARoomReachesTheServerAndTheRowGoes() throws Exception {
        String kitchen = room("Kitchen");
        RecyclerView rooms = homeTab("auto", "manual");

        // Opens the row's menu; Touch.choose then picks the item by its text.
        row(rooms, "Kitchen").findViewById(R.id.rowRoom_menu).performClick();
        Touch.choose("Delete room");

        // Both the server's room and the row must be gone.
        idleUntil(() -> serverRoom(token, kitchen) == null && row(rooms, "Kitchen") == null);
    }
}
