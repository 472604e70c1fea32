/*
 * Drives the links on IntroActivity while no one is signed in. The reset test registers an account
 * with a home and submits its email, then reads the InfoDialogFragment message. It then submits an
 * address no account uses and reads the alert. The page test opens the privacy and terms links in
 * turn, and assertPage checks each WebViewActivity's toolbar title and loaded URL.
 */
package com.solralor.keen.features.intro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.solralor.keen.JobTest;
import com.solralor.keen.R;
import com.solralor.keen.features.profile.InfoDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Reset the password while signed out, and open the privacy and terms pages, all from
 * the intro screen.
 */
public class IntroLinksJobTest extends JobTest {

    @Test
    public void forgotPasswordSendsTheResetForTheTypedEmail() throws Exception {
        String email = newEmail();
        registerWithHome(email, "secret123");

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        click(intro, R.id.activityIntro_textview_forgotPassword);
        ResetPasswordActivity reset = next(ResetPasswordActivity.class);
        type(reset, R.id.resetpassword_edittext_email, email);
        click(reset, R.id.resetpassword_button_submit);

        // The confirmation is a fragment added after the server replies, so it is waited for by
        // tag.
        idleUntil(() -> reset.getSupportFragmentManager().findFragmentByTag(InfoDialogFragment.TAG) != null);
        DialogFragment info = (DialogFragment) reset.getSupportFragmentManager().findFragmentByTag(InfoDialogFragment.TAG);
        TextView message = info.getDialog().findViewById(R.id.info_textview_message);
        assertEquals("We have sent an email to " + email, message.getText().toString());

        // The prefix turns the unique address into one that no account uses, and the refusal is
        // expected as an alert from the same button.
        type(reset, R.id.resetpassword_edittext_email, "no-account." + email);
        assertEquals("No account uses this email address.", alert(reset, R.id.resetpassword_button_submit));
    }

    @Test
    public void privacyAndTermsOpenTheirPagesUnderTheirTitles() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        click(intro, R.id.activityIntro_textview_privacy);
        assertPage(next(WebViewActivity.class), "Privacy", "http://www.vendor.example/privacy");
        // The same intro instance is clicked again after the privacy page opened, and each click
        // starts its own WebViewActivity.
        click(intro, R.id.activityIntro_textview_termsAndConditions);
        assertPage(next(WebViewActivity.class), intro.getString(R.string.terms_and_conditions),
                "http://www.vendor.example/terms");
    }

    private static void assertPage(WebViewActivity page, String title, String url) {
        // The title is looked up inside the toolbar view, so a view with the same id elsewhere is
        // not matched.
        TextView titleView = page.findViewById(R.id.toolbar).findViewById(R.id.toolbarTitle);
        assertEquals(title, titleView.getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.activityWebView_webview)).getLastLoadedUrl());
    }
}
