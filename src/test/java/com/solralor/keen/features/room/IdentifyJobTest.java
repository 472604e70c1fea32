/*
 * Exercises the identify action from a room screen and from the add-devices search. The first test
 * uses row menus to identify a vent and then a sensor. After each it reads the shared notification
 * bar, and for the sensor it checks the instruction dialog's text and height. The second test
 * finds the identify button of a found sensor and waits for its checkmark. It then tears the
 * search screen down before letting delayed work run.
 */
package com.solralor.keen.features.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.solralor.keen.R;
import com.solralor.keen.customviews.founddevice.KeenFoundDeviceView;
import com.solralor.keen.features.devices.keenhome.AddKeenHomeDevicesActivity;
import com.solralor.keen.features.keenhome.IdentifySensorDialogFragment;
import com.solralor.keen.features.vents.FindSmartVentsDialogFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Identify a vent and a sensor of a room opened from the home tab (bridge of code ROOM01),
 * with the notification bar and, for the sensor, its instructions.
 */
public class IdentifyJobTest extends RoomJobTest {

    /**
     * Serial numbers of seeded devices on the ROOM01 bridge; roomWith puts both into the room.
     */
    private static final String VENT = "SV-401-0002";
    private static final String SENSOR = "TS-401-0001";

    @Test
    public void identifyAVentThenASensorWithItsInstructions() throws Exception {
        String[] account = account("ROOM01");
        roomWith(account, "Identify room", VENT, SENSOR);
        RoomActivity2 room = openRoom(account, "Identify room");
        View bar = room.findViewById(R.id.identify_device_notification_bar);
        // Both identifies reuse the same success text view, so each wait below keys on it being
        // shown again.
        TextView sent = bar.findViewById(R.id.success_text_view);

        menu(row(room, account, VENT), R.id.vent_imageview_menu, R.id.action_identify_smart_vent);
        idleUntil(sent::isShown);
        assertEquals("Blink LED command sent to " + device(account, VENT).get("name").getAsString(), sent.getText().toString());
        // Four seconds of looper time must be enough for the bar to hide itself. The GONE check
        // also makes the later isShown wait mean a fresh notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, bar.getVisibility());

        menu(row(room, account, SENSOR), R.id.sensor_imageview_menu, R.id.action_identify_temp_sensor);
        idleUntil(sent::isShown);
        // One more second of looper time passes before the instructions dialog is looked up by
        // tag, so that it has been added by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        IdentifySensorDialogFragment instructions = (IdentifySensorDialogFragment) room.getSupportFragmentManager()
                .findFragmentByTag(IdentifySensorDialogFragment.TAG);
        assertEquals(room.getString(R.string.identify_sensor_instruction_2, "Smart Sensor"),
                ((TextView) instructions.getView().findViewById(R.id.sensor_name_text_view)).getText().toString());
        // The expected height is the screen height less a top and a bottom margin; for example,
        // 1920 px with a 48 px margin gives 1920 - 96 = 1824.
        int margins = 2 * room.getResources().getDimensionPixelSize(R.dimen.dialog_top_bottom_margin);
        assertEquals(room.getResources().getDisplayMetrics().heightPixels - margins,
                instructions.getDialog().getWindow().getAttributes().height);
    }

    @Test
    public void aSensorIdentifiedAmongTheFoundDevicesOfAScreenLeftBeforeItsInstructions() throws Exception {
        String[] account = account("ROOM01");
        roomWith(account, "Empty room");
        RoomActivity2 room = openRoom(account, "Empty room");
        click(room, R.id.room_textview_addsmartvent);
        ActivityController<AddKeenHomeDevicesActivity> add = nextController(AddKeenHomeDevicesActivity.class);
        click(add.get(), R.id.find_button);
        // A one-element array lets the lambda hand the found view out, because captured locals
        // must be effectively final.
        View[] identify = new View[1];
        idleUntil(() -> {
            Fragment found = add.get().getSupportFragmentManager().findFragmentByTag(FindSmartVentsDialogFragment.TAG);
            // Climbs from the text view that shows the serial up to the enclosing found-device
            // view, which holds the identify button and the checkmark. A null at any step keeps
            // the wait going.
            View serial = found == null ? null : find(found.getView(), SENSOR);
            while (serial != null && !(serial instanceof KeenFoundDeviceView)) {
                serial = (View) serial.getParent();
            }
            identify[0] = serial;
            return serial != null;
        });

        identify[0].findViewById(R.id.identify_button).performClick();
        idleUntil(() -> identify[0].findViewById(R.id.checkmark_image_view).getVisibility() == View.VISIBLE);
        // Finishes the screen, then drives it through pause, stop and destroy, so it is gone while
        // the identify's follow-up work is still queued.
        add.get().finish();
        add.pause().stop().destroy();

        // Runs that queued work; the test passes as long as nothing throws after the screen is
        // destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Returns the first view under view whose text matches, or null. FIND_VIEWS_WITH_TEXT matches
     * case-insensitively and on any part of the text.
     */
    private static View find(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
