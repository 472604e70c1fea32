/*
 * Seeds a room's occupancy schedule on the server and opens the schedule screen from the room
 * form. It checks the boxes against that schedule, then toggles two boxes, saves, and reads the
 * stored schedule back. The schedule is JSON keyed by day, then by a numeric key that the state
 * helper calls minutes, and each entry holds a state.
 */
package com.solralor.keen.features.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.solralor.keen.JobTest;
import com.solralor.keen.R;

import org.junit.Test;

/**
 * The occupancy schedule, from the room form that a room's tile opens in a home with no
 * bridge: the boxes show the room's schedule and save what they show.
 */
public class OccupancyScheduleJobTest extends JobTest {

    @Test
    public void theBoxesShowTheScheduleAndSaveWhatTheyShow() throws Exception {
        String email = newEmail();
        String token = registerWithHome(email, "secret123").get("token").getAsString();
        String homeId = serverHome(token).get("id").getAsString();
        String roomId = call("POST", "/homes/" + homeId + "/rooms", token, "{\"name\":\"Den\",\"type\":\"other\"}").get("id").getAsString();
        // Monday 360 occupied must tick the week-morning box, and Saturday 0 occupied must tick
        // the weekend-night box. The week-night and weekend-noon boxes stay clear.
        call("PUT", "/rooms/" + roomId, token, "{\"occupancy_schedule\":{\"monday\":{\"360\":{\"state\":\"occupied\"}},"
                + "\"saturday\":{\"0\":{\"state\":\"occupied\"},\"720\":{\"state\":\"unoccupied\"}}}}");

        RoomActivity room = openRoom(signIn(email, "secret123"), "Den", RoomActivity.class);
        click(room, R.id.room_textview_schedule);
        OccupancyScheduleActivity schedule = next(OccupancyScheduleActivity.class);
        assertTrue(((CheckBox) schedule.findViewById(R.id.schedule_checkbox_weekmorning)).isChecked());
        assertTrue(((CheckBox) schedule.findViewById(R.id.schedule_checkbox_weekendnight)).isChecked());
        assertFalse(((CheckBox) schedule.findViewById(R.id.schedule_checkbox_weeknight)).isChecked());
        assertFalse(((CheckBox) schedule.findViewById(R.id.schedule_checkbox_weekendnoon)).isChecked());

        // Unticking week morning and ticking week evening must reach every weekday, which is
        // checked on Wednesday. The untouched weekend boxes must keep Sunday at 0 occupied and 720
        // unoccupied.
        click(schedule, R.id.schedule_checkbox_weekmorning);
        click(schedule, R.id.schedule_checkbox_weekevening);
        click(schedule, R.id.schedule_button_save);
        idleUntil(schedule::isFinishing);

        JsonObject saved = call("GET", "/homes/" + homeId + "/rooms", token, null).getAsJsonArray("rooms").get(0).getAsJsonObject().getAsJsonObject("schedule");
        assertEquals("unoccupied", state(saved, "wednesday", "360"));
        assertEquals("occupied", state(saved, "wednesday", "1080"));
        assertEquals("occupied", state(saved, "sunday", "0"));
        assertEquals("unoccupied", state(saved, "sunday", "720"));
    }

    /**
     * A missing day or key makes this throw, which also fails the test.
     */
    private static String state(JsonObject schedule, String day, String minutes) {
        return schedule.getAsJsonObject(day).getAsJsonObject(minutes).get("state").getAsString();
    }
}
