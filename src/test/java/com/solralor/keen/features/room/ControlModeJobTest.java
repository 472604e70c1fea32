/*
 * Drives the room screen's control-mode radio buttons against the test server. First the room
 * holds only a sensor: picking a temperature limit opens an info dialog, and the display-only
 * button stays checked. Then a vent joins the room, and the same pick must be saved both on the
 * server and in the app's stored home.
 */
package com.solralor.keen.features.room;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;

import com.solralor.keen.R;

import org.junit.Test;

import java.time.Duration;

/**
 * Room-by-room control mode in a room opened from the home tab. A temperature limit needs a
 * vent in the room; without one the choice explains that and stays on display only. The stored
 * home keeps one copy of the updated room.
 */
public class ControlModeJobTest extends RoomJobTest {

    @Test
    public void aTemperatureLimitNeedsAVent() throws Exception {
        String[] account = account("ROOM01");
        String id = roomWith(account, "Mode room", "TS-401-0001");
        RoomActivity2 room = openRoom(account, "Mode room");

        room.findViewById(R.id.roombyroomsettings_radiobutton_settemperaturelimit).performClick();
        // Runs the queued main-looper work so the dialog fragment is committed before it is looked
        // up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.getSupportFragmentManager().findFragmentByTag(RoomByRoomSettingInfoDialogFragment.TAG).isAdded());
        assertTrue(((RadioButton) room.findViewById(R.id.roombyroomsettings_radiobutton_displaytemperatureonly)).isChecked());

        String vent = device(account, "SV-401-0002").get("id").getAsString();
        call("POST", "/rooms/" + id + "/devices", account[1], "{\"devices\":[\"" + vent + "\"]}");
        // Advances the looper clock so delayed work can see the server change. The next wait then
        // holds until the vent's row is on screen; the row's view id is the hash of the device id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        idleUntil(() -> room.findViewById(vent.hashCode()) != null);
        room.findViewById(R.id.roombyroomsettings_radiobutton_settemperaturelimit).performClick();
        // Waits on both the server and the stored home; storedOnce also fails if the room appears
        // there twice.
        idleUntil(() -> "target-temperature".equals(serverRoom(account[1], id).get("control_mode").getAsString())
                && "target-temperature".equals(storedOnce(id).getControlMode()));
    }
}
