/*
 * One test. It registers an account with a home on the server, adds two rooms through the API and
 * then signs in. The room forms are filled through the UI, and the analysis screen's counts and
 * rows are checked before its shop button is pressed.
 */
package com.solralor.keen.features.analyze;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solralor.keen.JobTest;
import com.solralor.keen.R;
import com.solralor.keen.Touch;
import com.solralor.keen.features.home.MainActivity;
import com.solralor.keen.features.room.RoomActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * In a home with no bridge the room tiles open the room forms, and
 * the home tab's button analyzes what they hold; then shop.
 */
public class AnalyzeMyHomeJobTest extends JobTest {

    @Test
    public void theRoomFormsAddUpToTheAnalysisWhichOpensTheShop() throws Exception {
        String email = newEmail();
        JsonObject login = registerWithHome(email, "secret123");
        String token = login.get("token").getAsString();
        String homeId = serverHome(token).get("id").getAsString();
        // The rooms are created on the server before sign-in, so they exist before the app starts.
        call("POST", "/homes/" + homeId + "/rooms", token, "{\"name\":\"Attic\",\"type\":\"other\"}");
        call("POST", "/homes/" + homeId + "/rooms", token, "{\"name\":\"Den\",\"type\":\"office\"}");
        MainActivity main = signIn(email, "secret123");

        RoomActivity attic = openRoom(main, "Attic", RoomActivity.class);
        Touch.drag(attic.findViewById(R.id.room_seekbar_feels), 75);
        for (int i = 0; i < 3; i++) {
            click(attic, R.id.room_imageview_plussuplyvents);
        }
        click(attic, R.id.room_button_done);
        // Waits until the form has finished before the next tile is opened from main.
        idleUntil(attic::isFinishing);
        RoomActivity den = openRoom(main, "Den", RoomActivity.class);
        click(den, R.id.room_switch_occupation);
        click(den, R.id.room_imageview_plussuplyvents);
        click(den, R.id.room_imageview_plussuplyvents);
        click(den, R.id.room_button_done);
        idleUntil(den::isFinishing);

        click(main, R.id.home_button_analyzemyhome);
        AnalyzeMyHomeActivity analysis = next(AnalyzeMyHomeActivity.class);
        // The three comfort vents match the three taps in Attic, and the two efficient vents match
        // Den's two taps.
        assertEquals("3", ((TextView) analysis.findViewById(R.id.analyzemyhome_textview_comfortventnumber)).getText().toString());
        assertEquals("2", ((TextView) analysis.findViewById(R.id.analyzemyhome_textview_efficientventnumber)).getText().toString());
        LinearLayout rooms = analysis.findViewById(R.id.analyzemyhome_layout_rooms);
        assertEquals(2, rooms.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = rooms.getChildAt(i);
            // The rows may come in either order, so each one is judged by its name. Attic shows
            // only the light-green square; the other room shows only the green one.
            boolean comfort = ((TextView) row.findViewById(R.id.roomanalysis_textview_name)).getText().toString().equals("Attic");
            assertEquals(comfort ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.roomanalysis_imageview_ligthgreensquare).getVisibility());
            assertEquals(comfort ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.roomanalysis_imageview_greensquare).getVisibility());
        }

        click(analysis, R.id.analyzemyhome_button_shop);
        // The intent is popped directly rather than through next, because its data string is
        // checked, not an app screen class.
        assertEquals("https://shop.example",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
