/*
 * Drives vent rows on the room screen. One test sends a level change when the seek-bar drag ends.
 * The other uses the smart filter dialog to add, replace and delete a filter, and renders the
 * filter icon natively to check its colour once the row has been laid out.
 */
package com.solralor.keen.features.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solralor.keen.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * In a room opened from the home tab, one vent's level and the smart filter. The bridge
 * of code ROOM01 has two vents, the first with a filter due for replacing.
 */
public class VentJobTest extends RoomJobTest {

    private static final String VENT_1 = "SV-401-0001";
    private static final String VENT_2 = "SV-401-0002";

    @Test
    public void aVentsLevelIsSentWhenTheDragEnds() throws Exception {
        String[] account = account("ROOM01");
        roomWith(account, "Level room", VENT_2);
        View vent = row(openRoom(account, "Level room"), account, VENT_2);

        SeekBar bar = vent.findViewById(R.id.vent_seekbar_vent);
        bar.setProgress(50);
        // The level goes out when the drag ends, so the stop-tracking callback is called directly
        // after setting 50.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);

        idleUntil(() -> device(account, VENT_2).get("target_level").getAsInt() == 50);
        assertEquals("50%", ((TextView) vent.findViewById(R.id.vent_textview_percent)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void smartFilterAddReplaceAndRemove() throws Exception {
        String[] account = account("ROOM01");
        roomWith(account, "Filter room", VENT_1, VENT_2);
        RoomActivity2 room = openRoom(account, "Filter room");
        // The due date is kept so the wait below can tell when replacing has changed it on the
        // server.
        String due = device(account, VENT_1).getAsJsonObject("filter").get("replace_on").getAsString();

        row(room, account, VENT_2).findViewById(R.id.vent_textview_add_smart_filter).performClick();
        filterDialog(room, R.id.smart_filter_button_positive).performClick();
        idleUntil(() -> device(account, VENT_2).has("filter"));
        assertEquals("Your smart filter has been added",
                ((TextView) room.findViewById(R.id.room_textview_filter_added)).getText().toString());

        row(room, account, VENT_1).findViewById(R.id.vent_layout_filter).performClick();
        filterDialog(room, R.id.smart_filter_button_positive).performClick();
        idleUntil(() -> !due.equals(device(account, VENT_1).getAsJsonObject("filter").get("replace_on").getAsString()));
        assertEquals(room.getString(R.string.you_have_replaced_your_smart_filter_with_a_fresh_one),
                ((TextView) room.findViewById(R.id.room_textview_filter_added)).getText().toString());

        // Lets delayed work run. The next wait holds until the icon has been laid out, because
        // drawing it needs a non-zero size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        idleUntil(() -> row(room, account, VENT_2).findViewById(R.id.vent_imageview_filter).getWidth() > 0);
        // The orange of the filter that was due stayed on its own row.
        assertEquals(room.getColor(R.color.color_primary), filterColour(row(room, account, VENT_2)));
        // Tapping a fresh filter shows the still-working header, and then the positive button is
        // pressed.
        row(room, account, VENT_2).findViewById(R.id.vent_layout_filter).performClick();
        assertEquals(room.getString(R.string.your_smart_filter_is_still_working),
                ((TextView) filterDialog(room, R.id.smart_filter_textview_header)).getText().toString());
        filterDialog(room, R.id.smart_filter_button_positive).performClick();

        // Deleting the filter through the row menu must remove the filter object from the device
        // on the server.
        menu(row(room, account, VENT_2), R.id.vent_imageview_menu, R.id.action_delete_filter);
        idleUntil(() -> !device(account, VENT_2).has("filter"));
    }

    /** The colour drawn at the centre of the row's smart filter icon. */
    private static int filterColour(View row) {
        View icon = row.findViewById(R.id.vent_imageview_filter);
        Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(bitmap));
        return bitmap.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    private static View filterDialog(RoomActivity2 room, int id) {
        // Idles first so a just-shown dialog is committed; throws if no fragment has the tag.
        shadowOf(Looper.getMainLooper()).idle();
        return room.getSupportFragmentManager().findFragmentByTag("SmartFilterDialog").getView().findViewById(id);
    }
}
