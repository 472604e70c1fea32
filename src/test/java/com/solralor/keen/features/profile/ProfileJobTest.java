/*
 * Changes an account through the profile fragment that opens from the drawer header, and checks
 * each change on the server. profile() registers the account, signs in and opens the form. It
 * stores the email, token and home controller in fields the tests then use. The restart test
 * rebuilds the application and intro screen, and the last test destroys the screen while an email
 * change is still unanswered.
 */
package com.solralor.keen.features.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solralor.keen.JobTest;
import com.solralor.keen.R;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.features.home.MainActivity;
import com.solralor.keen.features.intro.IntroActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

/**
 * The profile (drawer header) changes the account on the server, and the login outlasts a
 * restart.
 */
public class ProfileJobTest extends JobTest {

    private String email;
    private String token;
    /**
     * Kept so a test can drive MainActivity's lifecycle itself, as the destroy-before-reply test
     * does.
     */
    private ActivityController<MainActivity> home;

    @Test
    public void aNewEmailAndAForgottenPasswordKeepTheLoginAcrossARestart() throws Exception {
        MainActivity main = profile();

        // Submitting the email as loaded gives the unchanged message; the new address then gives
        // the updated one.
        assertEquals(main.getString(R.string.you_did_not_change_email), alert(main, R.id.profile_button_updateemail));
        String newEmail = newEmail();
        type(main, R.id.profile_edittext_email, newEmail);
        assertEquals(main.getString(R.string.your_email_updated), alert(main, R.id.profile_button_updateemail));
        click(main, R.id.profile_textview_forgotcurrentpassword);
        Fragment profile = main.getSupportFragmentManager().findFragmentByTag(ProfileFragment.TAG);
        // The forgot-password confirmation is added to the profile fragment's child manager, not
        // the activity's, so it is looked up there.
        idleUntil(() -> profile.getChildFragmentManager().findFragmentByTag(InfoDialogFragment.TAG) != null);

        // The restart: the application loads its user again from the stored preferences.
        RuntimeEnvironment.getApplication().onCreate();
        // The intro is only created, and that is expected to be enough for it to start
        // MainActivity from the stored login.
        Robolectric.buildActivity(IntroActivity.class).create();
        MainActivity restarted = next(MainActivity.class);
        assertEquals(newEmail, ((TextView) restarted.findViewById(R.id.navheader_textview_mail)).getText().toString());
        // The password was never changed, so the new email must sign in with the old one.
        assertTrue(call("POST", "/login", null, "{\"email\":\"" + newEmail + "\",\"password\":\"secret123\"}").has("token"));
    }

    @Test
    public void passwordZipCodeTimeZoneAndSignOut() throws Exception {
        MainActivity main = profile();

        type(main, R.id.profile_edittext_currentpasswordchange, "secret123");
        type(main, R.id.profile_edittext_newpassword, "secret456");
        type(main, R.id.profile_edittext_reenterpassword, "secret456");
        assertEquals(main.getString(R.string.your_password_updated), alert(main, R.id.profile_button_updatepassword));
        type(main, R.id.profile_edittext_zipcode, "10001");
        assertEquals(main.getString(R.string.your_zipcode_updated), alert(main, R.id.profile_button_updatezipcode));
        ((Spinner) main.findViewById(R.id.profile_spinner_timezones)).setSelection(0);
        // Timezone position 0 is expected to be stored as America/New_York, as checked below.
        assertEquals(main.getString(R.string.your_time_zone_updated), alert(main, R.id.profile_button_updatetimezone));

        JsonObject home = serverHome(token);
        assertEquals("10001", home.get("zipcode").getAsString());
        assertEquals("America/New_York", home.get("timezone").getAsString());
        assertTrue(call("POST", "/login", null, "{\"email\":\"" + email + "\",\"password\":\"secret456\"}").has("token"));

        click(main, R.id.profile_button_signout);
        next(IntroActivity.class);
        // After sign-out a current user still exists, but its token is null.
        assertEquals(null, KeenApplication.getInstance().getCurrentUser().getToken());
    }

    @Test
    public void anEmailChangeAnsweredAfterTheScreenHasGoneLeavesTheAppRunning() throws Exception {
        MainActivity main = profile();
        String newEmail = newEmail();
        type(main, R.id.profile_edittext_email, newEmail);
        main.findViewById(R.id.profile_button_updateemail).performClick();
        // The user switches to another app and the system destroys the screen before the reply.
        home.pause().stop().destroy();
        // The reply is waited for on the server, since the destroyed screen cannot show it.
        // drainReplies then runs the pending answers, and the test passes if that throws nothing.
        idleUntil(() -> call("POST", "/login", null, "{\"email\":\"" + newEmail + "\",\"password\":\"secret123\"}").has("token"));
        drainReplies();
    }

    /** Registers an account with a home, signs in (keeping the home screen's controller) and opens the profile. */
    private MainActivity profile() throws IOException {
        email = newEmail();
        token = registerWithHome(email, "secret123").get("token").getAsString();
        home = signInController(email, "secret123");
        MainActivity main = home.get();
        // The profile asks the server for the user and refills the form from the reply; a stale
        // cached e-mail shows when that reply has come, so no later step races it.
        KeenApplication.getInstance().getCurrentUser().setEmail("stale@example.com");
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).performClick();
        // Only the server's reply can put the registered email in the form once the cached one is
        // stale, so matching it shows the refill has happened.
        idleUntil(() -> main.findViewById(R.id.profile_edittext_email) != null
                && email.equals(((TextView) main.findViewById(R.id.profile_edittext_email)).getText().toString()));
        return main;
    }
}
