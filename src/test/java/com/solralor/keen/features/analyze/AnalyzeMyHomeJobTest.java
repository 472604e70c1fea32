package com.solralor.keen.features.analyze;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solralor.keen.JobTest;
import com.solralor.keen.R;
import com.solralor.keen.features.home.HomeFragment;
import com.solralor.keen.features.home.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J28 and the shop link of J32: analyze the home through HomeFragment's button, then shop.
 */
public class AnalyzeMyHomeJobTest extends JobTest {

    @Test
    public void analyzeMarksTheRoomsThatNeedVentsAndOpensTheShop() throws Exception {
        String email = newEmail();
        JsonObject login = registerWithHome(email, "secret123");
        String token = login.get("token").getAsString();
        String homeId = serverHome(token).get("id").getAsString();
        call("POST", "/homes/" + homeId + "/rooms", token,
                "{\"name\":\"Attic\",\"type\":\"other\",\"room_feels\":5,\"num_supply_vents\":3}");
        call("POST", "/homes/" + homeId + "/rooms", token,
                "{\"name\":\"Den\",\"type\":\"office\",\"num_supply_vents\":2}");

        MainActivity main = signIn(email, "secret123");
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainActivity_framelayout_content, new HomeFragment()).commitNow();
        click(main, R.id.home_button_analyzemyhome);
        AnalyzeMyHomeActivity analysis = next(AnalyzeMyHomeActivity.class);

        assertEquals("3", ((TextView) analysis.findViewById(R.id.analyzemyhome_textview_comfortventnumber)).getText().toString());
        assertEquals("0", ((TextView) analysis.findViewById(R.id.analyzemyhome_textview_efficientventnumber)).getText().toString());
        LinearLayout rooms = analysis.findViewById(R.id.analyzemyhome_layout_rooms);
        assertEquals(2, rooms.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = rooms.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.roomanalysis_textview_name)).getText().toString();
            assertEquals(name.equals("Attic") ? View.VISIBLE : View.INVISIBLE,
                    row.findViewById(R.id.roomanalysis_imageview_ligthgreensquare).getVisibility());
        }

        click(analysis, R.id.analyzemyhome_button_shop);
        assertEquals("https://shop.example",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
