package com.solralor.keen.features.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solralor.keen.JobTest;
import com.solralor.keen.R;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.datatypes.Room;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

/**
 * J12 renames a room from its screen and J19 sets its room-by-room control mode there; each
 * change reaches the server and leaves one copy of the room in the stored home.
 */
public class RoomUpdateJobTest extends JobTest {

    private String email;
    private String token;
    private String home;

    @Test
    public void renameARoomFromItsScreen() throws Exception {
        String den = account(null);
        RoomActivity2 room = openDen();

        click(room, R.id.rightActionFL);
        AddRoomActivity edit = next(AddRoomActivity.class);
        type(edit, R.id.add_room_edittext_nickname, "");
        Dialog before = ShadowDialog.getLatestDialog();
        click(edit, R.id.add_room_button_create);
        assertEquals(edit.getString(R.string.you_should_enter_a_nickname), dialogMessage(before));
        type(edit, R.id.add_room_edittext_nickname, "Study");
        click(edit, R.id.add_room_button_create);
        idleUntil(edit::isFinishing);

        assertEquals("Study", onServer(den).get("name").getAsString());
        assertEquals("Study", storedOnce(den).getNickname());
    }

    @Test
    public void controlModeFromTheRoomScreenNeedsAVent() throws Exception {
        String den = account("ABC123");
        addToDen(den, "sensor");
        RoomActivity2 room = openDen();

        click(room, R.id.roombyroomsettings_radiobutton_settemperaturelimit);
        idleUntil(() -> room.getSupportFragmentManager().findFragmentByTag(RoomByRoomSettingInfoDialogFragment.TAG) != null);
        assertEquals("manual", onServer(den).get("control_mode").getAsString());

        addToDen(den, "vent");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        idleUntil(() -> storedOnce(den).isThereAnyVent());
        click(room, R.id.roombyroomsettings_radiobutton_settemperaturelimit);
        idleUntil(() -> "target-temperature".equals(storedOnce(den).getControlMode()));
        assertEquals("target-temperature", onServer(den).get("control_mode").getAsString());
    }

    /** An account with a home, a bridge that joined its devices (given a code) and a room "Den". */
    private String account(String code) throws IOException {
        email = newEmail();
        token = registerWithHome(email, "secret123").get("token").getAsString();
        home = serverHome(token).get("id").getAsString();
        if (code != null) {
            String bridge = call("POST", "/homes/" + home + "/bridges", token,
                    "{\"activation_code\":\"" + code + "\"}").get("id").getAsString();
            call("POST", "/bridges/" + bridge + "/commands", token, "{\"command\":\"permitJoin\"}");
        }
        return call("POST", "/homes/" + home + "/rooms", token, "{\"name\":\"Den\"}").get("id").getAsString();
    }

    /** Puts the home's first device of the type into the room, as another client would. */
    private void addToDen(String den, String type) throws IOException {
        for (JsonElement device : call("GET", "/homes/" + home + "/devices", token, null).getAsJsonArray("devices")) {
            if (type.equals(device.getAsJsonObject().get("type").getAsString())) {
                call("POST", "/rooms/" + den + "/devices", token, "{\"devices\":[" + device.getAsJsonObject().get("id") + "]}");
                return;
            }
        }
    }

    private JsonObject onServer(String room) throws IOException {
        for (JsonElement each : call("GET", "/homes/" + home + "/rooms", token, null).getAsJsonArray("rooms")) {
            if (room.equals(each.getAsJsonObject().get("id").getAsString())) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    /** The room as the app stores it, checked to be there once. */
    private static Room storedOnce(String id) {
        Room found = null;
        for (Room room : KeenApplication.getInstance().getUser_2().getDefaultHome().getRooms()) {
            if (id.equals(room.getId())) {
                assertEquals(null, found);
                found = room;
            }
        }
        return found;
    }

    /** Signs in and taps the room "Den" in the home list. */
    private RoomActivity2 openDen() {
        RecyclerView list = signIn(email, "secret123").findViewById(R.id.homeFragment_recyclerView_rooms);
        ArrayList<View> found = new ArrayList<>();
        idleUntil(() -> {
            list.findViewsWithText(found, "Den", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        View row = found.get(0);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        return next(RoomActivity2.class);
    }
}
