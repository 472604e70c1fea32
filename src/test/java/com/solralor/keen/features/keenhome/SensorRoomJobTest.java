/*
 * Sets up a home on the server with an activated bridge, a permitJoin command and one room named
 * Den. It then signs in and finds the sensor row in the connected devices list. The sensor's
 * screen assigns the sensor to Den through the room spinner. The server's room is then expected in
 * target-temperature mode and holding a sensor device.
 */
package com.solralor.keen.features.keenhome;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.solralor.keen.JobTest;
import com.solralor.keen.R;
import com.solralor.keen.features.home.MainActivity;

import org.junit.Test;

import java.util.ArrayList;

/**
 * A sensor put into a manual room from the sensor's screen (connected devices tab) switches
 * the room to target temperature, and the room is listed once afterwards.
 */
public class SensorRoomJobTest extends JobTest {

    @Test
    public void aSensorPutIntoAManualRoomSwitchesItToTargetTemperature() throws Exception {
        String email = newEmail();
        String token = registerWithHome(email, "secret123").get("token").getAsString();
        String home = serverHome(token).get("id").getAsString();
        String bridge = call("POST", "/homes/" + home + "/bridges", token, "{\"activation_code\":\"KEEN03\"}").get("id").getAsString();
        call("POST", "/bridges/" + bridge + "/commands", token, "{\"command\":\"permitJoin\"}");
        call("POST", "/homes/" + home + "/rooms", token, "{\"name\":\"Den\"}");

        MainActivity main = signIn(email, "secret123");
        select(main, R.id.nav_connected_devices);
        RecyclerView list = main.findViewById(R.id.connecteddevices_recyclerview_devices);
        ArrayList<View> found = new ArrayList<>();
        // The list fills only after the devices arrive, and findViewsWithText only adds to found,
        // so the wait stops once one match exists.
        idleUntil(() -> {
            list.findViewsWithText(found, "Smart Sensor", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        View row = found.get(0);
        // The match is a text view inside a row. Climbing to the view whose parent is the
        // RecyclerView gives the row itself, which takes the click.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        SensorInformationActivity sensor = next(SensorInformationActivity.class);

        // The rooms offered: unassigned, Den, a new room.
        Spinner rooms = sensor.findViewById(R.id.room_spinner);
        // A down touch reaches the spinner before its selection is set, so the change follows a
        // touch the way a user's pick would.
        rooms.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        rooms.setSelection(1);
        idleUntil(() -> sensor.findViewById(R.id.room_assigned_layout).getVisibility() == View.VISIBLE);

        // Checked after the assignment: of the three entries offered before it, two remain.
        assertEquals(2, rooms.getAdapter().getCount());
        JsonObject den = call("GET", "/homes/" + home + "/rooms", token, null).getAsJsonArray("rooms").get(0).getAsJsonObject();
        assertEquals("target-temperature", den.get("control_mode").getAsString());
        assertEquals("sensor", den.getAsJsonArray("devices").get(0).getAsJsonObject().get("type").getAsString());
    }
}
