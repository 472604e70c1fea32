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
 * J36 (with J29): the home toolbar shows the outdoor weather of the home's zip code in the scale
 * chosen in the profile.
 */
public class OutdoorWeatherJobTest extends JobTest {

    @Test
    public void theHomeToolbarShowsTheOutdoorTemperatureInTheChosenScale() throws Exception {
        String email = newEmail();
        registerWithHome(email, "secret123");
        MainActivity main = openProfile(signIn(email, "secret123"));

        assertEquals(main.getString(R.string.you_havent_selected_or_changed_temperature_scale),
                alert(main, R.id.profile_button_update_temperature_scale));
        assertEquals("20 \u00baC", scaleThenHome(main, 1));
        assertEquals("68 \u00baF", scaleThenHome(openProfile(main), 0));
    }

    /** Chooses a scale in the profile, waits for the new weather and returns the home toolbar's. */
    private static String scaleThenHome(MainActivity main, int scale) {
        WeatherInfo before = KeenApplication.getInstance().getUser_2().getWeatherInfo();
        ((Spinner) main.findViewById(R.id.profile_spinner_temperature_scales)).setSelection(scale);
        assertEquals(main.getString(R.string.your_temperature_scale_updated_successfully),
                alert(main, R.id.profile_button_update_temperature_scale));
        idleUntil(() -> KeenApplication.getInstance().getUser_2().getWeatherInfo() != before);
        select(main, R.id.nav_home);
        return ((TextView) main.findViewById(R.id.customtoolbar_textview_temperature)).getText().toString();
    }

    private static MainActivity openProfile(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
