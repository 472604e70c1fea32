/*
 * Signs in through IntroActivity and SignInActivity with accounts made directly on the server.
 * send types the login and clicks next, and the caller checks where that led. The tests cover
 * landing on MainActivity, a home made at sign-in for an account registered without one, and a
 * wrong password whose dialog text is compared with what the server itself answers.
 */
package com.solralor.keen.features.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.solralor.keen.JobTest;
import com.solralor.keen.R;
import com.solralor.keen.dialogs.LoadingDialog;
import com.solralor.keen.features.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Sign in from the intro screen with an account registered on the server; an account with no
 * home gets one.
 */
public class SignInJobTest extends JobTest {

    @Test
    public void signInLandsOnTheHomeWithTheAccountsEmail() throws Exception {
        String email = newEmail();
        registerWithHome(email, "secret123");

        SignInActivity signIn = send(email, "secret123");
        MainActivity main = next(MainActivity.class);

        TextView header = main.findViewById(R.id.navheader_textview_mail);
        assertEquals(email, header.getText().toString());
        // By the time MainActivity is shown, the LoadingDialog on the sign-in screen must have
        // been removed.
        assertNull(signIn.getSupportFragmentManager().findFragmentByTag(LoadingDialog.TAG));
    }

    @Test
    public void signInOfAnAccountWithNoHomeCreatesItsHome() throws Exception {
        String email = newEmail();
        // Registered with a zip code but no home, unlike registerWithHome. The home created at
        // sign-in is expected to take this zip code.
        String token = call("POST", "/register", null, "{\"email\":\"" + email
                + "\",\"password\":\"secret123\",\"zipcode\":\"10001\"}").get("token").getAsString();

        signIn(email, "secret123");

        JsonArray homes = call("GET", "/homes", token, null).getAsJsonArray("homes");
        assertEquals(1, homes.size());
        assertEquals("10001", homes.get(0).getAsJsonObject().get("zipcode").getAsString());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        String email = newEmail();
        registerWithHome(email, "secret123");
        // The expected text comes from the server first, so the test holds whatever message it
        // sends rather than a fixed string.
        String expected = call("POST", "/login", null,
                "{\"email\":\"" + email + "\",\"password\":\"wrong-one\"}").get("message").getAsString();

        send(email, "wrong-one");

        assertEquals(expected, dialogMessage(null));
    }

    /** From the intro screen, types the login into the sign-in screen and sends it. */
    private static SignInActivity send(String email, String password) {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        click(intro, R.id.activityIntro_button_signIn);
        SignInActivity signIn = next(SignInActivity.class);
        type(signIn, R.id.activitySignIn_edittext_email, email);
        type(signIn, R.id.activitySignIn_edittext_password, password);
        click(signIn, R.id.activitySignIn_button_next);
        return signIn;
    }
}
