/*
 * Drives a room's add-smart-vent flow against the server. The bridge's four devices show as rows
 * in the find dialog. Each test opens the room screen and starts AddKeenHomeDevicesActivity from
 * it. It waits for the dialog's rows, then changes room assignments on the server with call, so
 * the dialog must redraw its list while it is open. The private check and click helpers act on
 * those rows and on the dialog's root view. account[1] is the credential passed to call and
 * account[2] the home's id.
 */
package com.solralor.keen.features.devices.keenhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.solralor.keen.R;
import com.solralor.keen.features.room.RoomActivity2;
import com.solralor.keen.features.room.RoomJobTest;
import com.solralor.keen.features.vents.FindSmartVentsDialogFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * From a room's add-smart-vent the bridge lets its new devices join (also when the user left
 * the screen before the bridge answered) and the checked ones go to the room; checks stay on their
 * devices while the list changes, and a list that empties leaves none; a sensor added switches the
 * room to a temperature limit, and the user's next choice of mode is sent. The bridge of code ROOM02
 * has two vents, a sensor and a repeater.
 */
public class AddDevicesJobTest extends RoomJobTest {

    @Test
    public void theCheckedNewDevicesGoToTheRoom() throws Exception {
        String[] account = account("ROOM02");
        String room = roomWith(account, "Vent room");
        // A second room, created directly on the server, gives another client somewhere to put a
        // vent while the dialog is open.
        String hall = call("POST", "/homes/" + account[2] + "/rooms", account[1], "{\"name\":\"Hall\"}").get("id").getAsString();
        RoomActivity2 roomScreen = openRoom(account, "Vent room");
        click(roomScreen, R.id.room_textview_addsmartvent);
        ActivityController<AddKeenHomeDevicesActivity> controller = nextController(AddKeenHomeDevicesActivity.class);
        AddKeenHomeDevicesActivity add = controller.get();
        // The user leaves the screen before the bridge answers, and the search opens on return.
        add.findViewById(R.id.find_button).performClick();
        // Pausing, saving state and stopping in this order is the path Android takes when the user
        // leaves, so the search is already running when the screen stops.
        controller.pause().saveInstanceState(new Bundle()).stop();
        // The server listing SV-402-0002 means the bridge's devices have joined; until then device
        // returns null.
        idleUntil(() -> device(account, "SV-402-0002") != null);
        // A further 300 ms of real time lets the app's reply arrive while the screen is still
        // stopped.
        long replied = System.currentTimeMillis() + 300;
        idleUntil(() -> System.currentTimeMillis() > replied);
        controller.start().resume();
        idleUntil(() -> add.getSupportFragmentManager().findFragmentByTag(FindSmartVentsDialogFragment.TAG) != null);
        View dialog = add.getSupportFragmentManager().findFragmentByTag(FindSmartVentsDialogFragment.TAG).getView();
        LinearLayout rows = dialog.findViewById(R.id.findsmartvents_layout_foundvents);
        // The four rows are the two vents, the sensor and the repeater; waiting until no layout is
        // pending makes the height check below meaningful.
        idleUntil(() -> rows.getChildCount() == 4 && !dialog.isLayoutRequested());
        assertTrue(dialog.findViewById(R.id.findsmartvents_button_addselected).getHeight() > 0);

        click(dialog, R.id.findsmartvents_button_addselected);
        // Clicking Add with nothing checked must only show this message and keep the screen open.
        assertEquals(add.getString(R.string.you_have_not_selected_any_devices), dialogMessage(null));

        // Checks vent 2 and the sensor, leaving vent 1 and the repeater unchecked.
        check(rows, "SV-402-0002");
        check(rows, "TS-402-0001");
        String vent1 = device(account, "SV-402-0001").get("id").getAsString();
        // Moving vent 1 to the hall drops it from the list and three rows remain. The checks must
        // stay on SV-402-0002 and TS-402-0001, not on whichever rows now hold their old positions.
        call("POST", "/rooms/" + hall + "/devices", account[1], "{\"devices\":[\"" + vent1 + "\"]}");
        idleUntil(() -> rows.getChildCount() == 3);
        click(dialog, R.id.findsmartvents_button_addselected);

        // With two devices checked, the screen finishes instead of showing the message.
        assertTrue(add.isFinishing());
        // The result is passed back by hand with the intent the room screen started, so the room
        // screen runs its onActivityResult with the add screen's code and data.
        shadowOf(roomScreen).receiveResult(shadowOf(roomScreen).getNextStartedActivityForResult().intent,
                shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // Comparing a JsonPrimitive with get("room_id") stays false while the field is absent,
        // because get then returns null.
        idleUntil(() -> new JsonPrimitive(room).equals(device(account, "SV-402-0002").get("room_id"))
                && new JsonPrimitive(room).equals(device(account, "TS-402-0001").get("room_id")));
        // The unchecked repeater stays out of every room.
        assertFalse(device(account, "RP-402-0001").has("room_id"));
        // Three things must hold: the room screen shows the vent under a view id equal to the hash
        // of its device id, the server has switched the room to target-temperature, and the
        // temperature-limit button is checked.
        idleUntil(() -> roomScreen.findViewById(device(account, "SV-402-0002").get("id").getAsString().hashCode()) != null
                && "target-temperature".equals(serverRoom(account[1], room).get("control_mode").getAsString())
                && ((CompoundButton) roomScreen.findViewById(R.id.roombyroomsettings_radiobutton_settemperaturelimit)).isChecked());

        // The first choice after the room switched to a temperature limit is sent.
        roomScreen.findViewById(R.id.roombyroomsettings_radiobutton_displaytemperatureonly).performClick();
        // The display-temperature-only choice reaches the server as manual.
        idleUntil(() -> "manual".equals(serverRoom(account[1], room).get("control_mode").getAsString()));
    }

    @Test
    public void whenEveryFoundDeviceGoesElsewhereNoneIsLeftToAdd() throws Exception {
        String[] account = account("ROOM02");
        String hall = roomWith(account, "Hall");
        RoomActivity2 roomScreen = openRoom(account, "Hall");
        click(roomScreen, R.id.room_textview_addsmartvent);
        AddKeenHomeDevicesActivity add = next(AddKeenHomeDevicesActivity.class);
        click(add, R.id.find_button);
        idleUntil(() -> add.getSupportFragmentManager().findFragmentByTag(FindSmartVentsDialogFragment.TAG) != null);
        View dialog = add.getSupportFragmentManager().findFragmentByTag(FindSmartVentsDialogFragment.TAG).getView();
        LinearLayout rows = dialog.findViewById(R.id.findsmartvents_layout_foundvents);
        idleUntil(() -> rows.getChildCount() == 4);

        // Another phone puts all four in the room, so the next search finds none.
        StringBuilder ids = new StringBuilder();
        // Each id is appended as a JsonElement, whose text keeps its quotes, so ids x and y build
        // "x","y" and the body is a valid JSON array; the length check keeps a comma from leading.
        for (String serial : new String[] {"SV-402-0001", "SV-402-0002", "TS-402-0001", "RP-402-0001"}) {
            ids.append(ids.length() == 0 ? "" : ",").append(device(account, serial).get("id"));
        }
        call("POST", "/rooms/" + hall + "/devices", account[1], "{\"devices\":[" + ids + "]}");
        // Every row is gone, so checks made on the earlier rows must not count.
        idleUntil(() -> rows.getChildCount() == 0);
        click(dialog, R.id.findsmartvents_button_addselected);
        // The emptied list leaves nothing checked, so Add gives the same message as before any
        // choice.
        assertEquals(add.getString(R.string.you_have_not_selected_any_devices), dialogMessage(null));
    }

    /**
     * Clicks the checkbox of every row whose serial matches. A click toggles, so checking the same
     * serial twice unchecks it; contentEquals compares the TextView's CharSequence as it is.
     */
    private static void check(LinearLayout rows, String serial) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (serial.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.foundvents_textview_serialnumber)).getText())) {
                ((CheckBox) rows.getChildAt(i).findViewById(R.id.foundvents_checkbox_add)).performClick();
            }
        }
    }

    /**
     * Overload for views such as the dialog's root; calls given an activity resolve to another
     * overload, since an activity is not a View. The condition passed to idleUntil is already
     * true, so the call waits no longer than idleUntil's own first pass.
     */
    private static void click(View view, int id) {
        view.findViewById(id).performClick();
        idleUntil(() -> true);
    }
}
