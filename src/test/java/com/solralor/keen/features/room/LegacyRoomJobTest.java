/*
 * Tests the older RoomActivity form, which is used for a home without a bridge. openRoom registers
 * a fresh account, creates a room on the server and opens it from the home tab. It leaves the
 * token and home id in fields that the tests use for server checks. The tests cover saving the
 * form and keeping it open when the room is deleted elsewhere. The last test adds a bridge,
 * searches for vents across a pause and resume, adds one vent and renames it through its row menu.
 */
package com.solralor.keen.features.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.solralor.keen.JobTest;
import com.solralor.keen.R;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.features.vents.AddVentsActivity;
import com.solralor.keen.features.vents.FindSmartVentsDialogFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/**
 * The room form (legacy), which a room's tile on the home tab opens while the home has no
 * bridge: its form, its vent picker once a bridge has joined the home, and a vent's rename.
 */
public class LegacyRoomJobTest extends JobTest {

    /**
     * Filled by openRoom. JUnit makes a new instance for each test, so each test sees only its own
     * account.
     */
    private String token, homeId;

    private RoomActivity openRoom() throws IOException {
        String email = newEmail();
        token = registerWithHome(email, "secret123").get("token").getAsString();
        homeId = serverHome(token).get("id").getAsString();
        call("POST", "/homes/" + homeId + "/rooms", token, "{\"name\":\"Den\",\"type\":\"other\"}");
        return openRoom(signIn(email, "secret123"), "Den", RoomActivity.class);
    }

    @Test
    public void theFormSavesTheRoomAndAnEmptyNicknameIsRefused() throws Exception {
        RoomActivity room = openRoom();
        type(room, R.id.room_edittext_nickname, "");
        click(room, R.id.room_button_done);
        assertEquals(room.getString(R.string.you_should_enter_a_nickname), dialogMessage(null));

        type(room, R.id.room_edittext_nickname, "Guest Room");
        ((Spinner) room.findViewById(R.id.room_spinner_roomtype)).setSelection(1);
        // Two taps on the plus icon must leave the supply-vent count at 2, which the saved
        // num_supply_vents confirms.
        click(room, R.id.room_imageview_plussuplyvents);
        click(room, R.id.room_imageview_plussuplyvents);
        click(room, R.id.room_button_done);
        idleUntil(room::isFinishing);

        // The new account's home holds only the Den room, so index 0 is that room.
        JsonObject saved = serverHome(token).getAsJsonArray("rooms").get(0).getAsJsonObject();
        assertEquals("Guest Room", saved.get("name").getAsString());
        assertEquals("bedroom", saved.get("type").getAsString());
        assertEquals(2, saved.get("num_supply_vents").getAsInt());
    }

    @Test
    public void theFormOfARoomRemovedOnAnotherPhoneOutlastsTheNextPoll() throws Exception {
        RoomActivity room = openRoom();
        String den = serverHome(token).getAsJsonArray("rooms").get(0).getAsJsonObject().get("id").getAsString();

        // Deletes the room behind the app's back. The wait ends once the stored home no longer has
        // the room, and the form must still be open at that point.
        call("DELETE", "/rooms/" + den, token, null);
        idleUntil(() -> KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(den) == null);
        assertFalse(room.isFinishing());
    }

    @Test
    public void aPickedVentJoinsTheRoomAndCanBeRenamedOnceABridgeHasJoined() throws Exception {
        RoomActivity room = openRoom();
        // The wait makes sure the stored home has the bridge before the add-vent link is tapped.
        String bridge = call("POST", "/homes/" + homeId + "/bridges", token, "{\"activation_code\":\"KEEN02\"}").get("id").getAsString();
        idleUntil(() -> KeenApplication.getInstance().getCurrentUser().getDefaultHome().getBridge() != null);
        click(room, R.id.room_textview_addsmartvent);
        ActivityController<AddVentsActivity> controller = nextController(AddVentsActivity.class);
        AddVentsActivity addVents = controller.get();
        // The user leaves the screen before the bridge answers, and the search opens on return.
        addVents.findViewById(R.id.addvent_button_findsmartvents).performClick();
        // Saving state and stopping the screen stands for the user leaving it while the search is
        // under way.
        controller.pause().saveInstanceState(new Bundle()).stop();
        // Polls the server until the bridge lists its two devices. It then lets a further 300 ms
        // of wall time pass before the screen resumes.
        idleUntil(() -> call("GET", "/bridges/" + bridge + "/devices", token, null).getAsJsonArray("devices").size() == 2);
        long replied = System.currentTimeMillis() + 300;
        idleUntil(() -> System.currentTimeMillis() > replied);
        controller.start().resume();
        DialogFragment[] found = new DialogFragment[1];
        // The assignment inside the condition keeps the fragment for use after the wait. The wait
        // ends only when both found vents are listed.
        idleUntil(() -> (found[0] = (DialogFragment) addVents.getSupportFragmentManager()
                .findFragmentByTag(FindSmartVentsDialogFragment.TAG)) != null
                && ((LinearLayout) found[0].getView().findViewById(R.id.findsmartvents_layout_foundvents)).getChildCount() == 2);
        View dialog = found[0].getView();
        dialog.findViewById(R.id.findsmartvents_button_addselected).performClick();
        // Adding with nothing checked is refused with this message.
        assertEquals(addVents.getString(R.string.you_have_not_selected_any_devices), dialogMessage(null));

        // findViewById returns the first match, so this ticks the first found vent's box.
        dialog.findViewById(R.id.foundvents_checkbox_add).performClick();
        dialog.findViewById(R.id.findsmartvents_button_addselected).performClick();
        idleUntil(addVents::isFinishing);
        // Hands the add screen's request intent, result code and result data to the room form as
        // an activity result.
        shadowOf(room).receiveResult(addVents.getIntent(), shadowOf(addVents).getResultCode(), shadowOf(addVents).getResultIntent());
        LinearLayout vents = room.findViewById(R.id.room_layout_vents);
        idleUntil(() -> serverHome(token).getAsJsonArray("rooms").get(0).getAsJsonObject().getAsJsonArray("devices").size() == 1
                && vents.getChildCount() == 1);

        // Kept so the wait below can tell when a new dialog, the rename dialog, has appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        vents.getChildAt(0).findViewById(R.id.vent_imageview_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) shadowOf(room.getApplication()).getLatestPopupWindow().getContentView();
        // Item 0 of the popup menu is taken as rename; the server check at the end confirms it.
        menu.performItemClick(null, 0, 0);
        idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = rename.findViewById(R.id.custom);
        ((EditText) ((ViewGroup) custom.getChildAt(0)).getChildAt(0)).setText("Den Vent");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        idleUntil(() -> "Den Vent".equals(serverHome(token).getAsJsonArray("rooms").get(0).getAsJsonObject()
                .getAsJsonArray("devices").get(0).getAsJsonObject().get("name").getAsString()));
    }
}
