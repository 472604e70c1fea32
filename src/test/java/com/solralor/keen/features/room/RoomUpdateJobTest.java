/*
 * Both tests use the ROOM02 bridge's shared account. The first edits the room's name through
 * AddRoomActivity; the second deletes the room on the server while its screen is open.
 */
package com.solralor.keen.features.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Renames a room from its screen; the change reaches the server and leaves one copy of the
 * room in the stored home. The screen of a room removed elsewhere stays open.
 */
public class RoomUpdateJobTest extends RoomJobTest {

    @Test
    public void renameARoomFromItsScreen() throws Exception {
        String[] account = account("ROOM02");
        String den = roomWith(account, "Den");
        RoomActivity2 room = openRoom(account, "Den");

        click(room, R.id.rightActionFL);
        AddRoomActivity edit = next(AddRoomActivity.class);
        type(edit, R.id.add_room_edittext_nickname, "");
        Dialog before = ShadowDialog.getLatestDialog();
        // An empty nickname is refused with a message.
        click(edit, R.id.add_room_button_create);
        assertEquals(edit.getString(R.string.you_should_enter_a_nickname), dialogMessage(before));
        type(edit, R.id.add_room_edittext_nickname, "Study");
        click(edit, R.id.add_room_button_create);
        idleUntil(edit::isFinishing);

        assertEquals("Study", serverRoom(account[1], den).get("name").getAsString());
        // storedOnce also checks that the rename left a single copy of the room rather than adding
        // a second one.
        assertEquals("Study", storedOnce(den).getNickname());
    }

    @Test
    public void theScreenOfARoomRemovedOnAnotherPhoneOutlastsTheNextPoll() throws Exception {
        String[] account = account("ROOM02");
        String den = roomWith(account, "Den");
        RoomActivity2 room = openRoom(account, "Den");

        call("DELETE", "/rooms/" + den, account[1], null);
        // Waits for the app to drop the room from its stored home; the screen must still be open
        // then.
        idleUntil(() -> KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(den) == null);
        assertFalse(room.isFinishing());
    }
}
