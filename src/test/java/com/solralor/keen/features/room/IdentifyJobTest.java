package com.solralor.keen.features.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solralor.keen.R;
import com.solralor.keen.features.keenhome.IdentifySensorDialogFragment;

import org.junit.Test;

import java.time.Duration;

/**
 * J16: identify a vent and a sensor of a room opened from the home tab (bridge of code ROOM01),
 * with the notification bar and, for the sensor, its instructions.
 */
public class IdentifyJobTest extends RoomJobTest {

    private static final String VENT = "SV-401-0002";
    private static final String SENSOR = "TS-401-0001";

    @Test
    public void identifyAVentThenASensorWithItsInstructions() throws Exception {
        String[] account = account("ROOM01");
        roomWith(account, "Identify room", VENT, SENSOR);
        RoomActivity2 room = openRoom(account, "Identify room");
        View bar = room.findViewById(R.id.identify_device_notification_bar);
        TextView sent = bar.findViewById(R.id.success_text_view);

        menu(row(room, account, VENT), R.id.vent_imageview_menu, R.id.action_identify_smart_vent);
        idleUntil(sent::isShown);
        assertEquals("Blink LED command sent to " + device(account, VENT).get("name").getAsString(), sent.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, bar.getVisibility());

        menu(row(room, account, SENSOR), R.id.sensor_imageview_menu, R.id.action_identify_temp_sensor);
        idleUntil(sent::isShown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        IdentifySensorDialogFragment instructions = (IdentifySensorDialogFragment) room.getSupportFragmentManager()
                .findFragmentByTag(IdentifySensorDialogFragment.TAG);
        assertEquals(room.getString(R.string.identify_sensor_instruction_2, "Smart Sensor"),
                ((TextView) instructions.getView().findViewById(R.id.sensor_name_text_view)).getText().toString());
        int margins = 2 * room.getResources().getDimensionPixelSize(R.dimen.dialog_top_bottom_margin);
        assertEquals(room.getResources().getDisplayMetrics().heightPixels - margins,
                instructions.getDialog().getWindow().getAttributes().height);
    }
}
