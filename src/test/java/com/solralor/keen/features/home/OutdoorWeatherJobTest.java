/*
 * Signs a user whose home has zip code 10001 into MainActivity and checks the toolbar temperature,
 * then changes the zip code and the scale in the profile and checks it again after going back to
 * the home tab. Only the MainActivity is passed between the helpers. openProfile returns it so
 * calls can chain, and scaleThenHome waits for the current user's WeatherInfo to be replaced
 * before it reads the toolbar.
 */
package com.solralor.keen.features.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solralor.keen.JobTest;
import com.solralor.keen.R;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.datatypes.WeatherInfo;

import org.junit.Test;

/**
 * The home tab fetches the outdoor weather of the home's zip code each time it
 * shows, in the scale chosen in the profile.
 */
public class OutdoorWeatherJobTest extends JobTest {

    @Test
    public void theHomeToolbarShowsTheOutdoorTemperatureOfTheZipCodeInTheChosenScale() throws Exception {
        String email = newEmail();
        String token = call("POST", "/register", null, "{\"email\":\"" + email + "\",\"password\":\"secret123\",\"zipcode\":\"10001\"}")
                .get("token").getAsString();
        call("POST", "/homes", token, "{\"timezone\":\"America/New_York\",\"zipcode\":\"10001\"}");
        MainActivity main = signIn(email, "secret123");
        // 18.5 °C for 10001, then 22 °C for 94043
        idleUntil(() -> "65 \u00baF".equals(temperature(main)));

        openProfile(main);
        type(main, R.id.profile_edittext_zipcode, "94043");
        assertEquals(main.getString(R.string.your_zipcode_updated), alert(main, R.id.profile_button_updatezipcode));
        select(main, R.id.nav_home);
        // 18.5 °C is 65.3 °F and 22 °C is 71.6 °F, and both expected strings keep only the whole
        // degrees. The strings use U+00BA, so they must match the app's text character for
        // character.
        idleUntil(() -> "71 \u00baF".equals(temperature(main)));

        assertEquals(main.getString(R.string.you_havent_selected_or_changed_temperature_scale),
                alert(openProfile(main), R.id.profile_button_update_temperature_scale));
        // Position 1 of the scale spinner is expected to give Celsius, shown as the whole 22.
        assertEquals("22 \u00baC", scaleThenHome(main, 1));
    }

    private static String temperature(MainActivity main) {
        return ((TextView) main.findViewById(R.id.customtoolbar_textview_temperature)).getText().toString();
    }

    /** Chooses a scale in the profile, waits for the new weather and returns the home toolbar's. */
    private static String scaleThenHome(MainActivity main, int scale) {
        // Compared by reference, so the wait ends only when the user holds a different WeatherInfo
        // object; a change made in place to this object would never end it.
        WeatherInfo before = KeenApplication.getInstance().getCurrentUser().getWeatherInfo();
        ((Spinner) main.findViewById(R.id.profile_spinner_temperature_scales)).setSelection(scale);
        assertEquals(main.getString(R.string.your_temperature_scale_updated_successfully),
                alert(main, R.id.profile_button_update_temperature_scale));
        idleUntil(() -> KeenApplication.getInstance().getCurrentUser().getWeatherInfo() != before);
        select(main, R.id.nav_home);
        return temperature(main);
    }

    private static MainActivity openProfile(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).performClick();
        // Idling the main looper runs the work the header click queued, so the profile views exist
        // before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
