/*
 * Takes a new account from IntroActivity through the welcome, account, hub and add-room screens,
 * each reached with next from the one before, and then checks the server's home. Input errors come
 * in a set order: a short password, then a four-digit zip code, then a missing activation code.
 * Each message is read from a dialog newer than the one recorded before the click. The third-party
 * hub dialog is opened and left, and the spinner must be back at position 0, before the bridge is
 * connected.
 */
package com.solralor.keen.features.intro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solralor.keen.JobTest;
import com.solralor.keen.R;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.features.room.AddRoomActivity;
import com.solralor.keen.utils.KeenAppDefaultsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Create an account and its home from the intro screen, look at a third-party hub,
 * connect a bridge with an activation code and create the first room.
 */
public class CreateAccountJobTest extends JobTest {

    @Test
    public void registerConnectABridgeAndCreateTheFirstRoom() throws Exception {
        // The hub types must be loaded before the intro is built, since the hub spinner is later
        // set to position 1.
        idleUntil(() -> KeenAppDefaultsManager.getHubTypes(RuntimeEnvironment.getApplication()) != null);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        click(intro, R.id.activityIntro_button_CreateAccount);
        click(next(WelcomeActivity.class), R.id.activityWelcome_button_next);
        CreateAccountActivity create = next(CreateAccountActivity.class);

        click(create, R.id.activityCreateAccount_textview_termsAndConditions);
        assertEquals("http://www.vendor.example/terms",
                shadowOf(next(WebViewActivity.class).<android.webkit.WebView>findViewById(
                        R.id.activityWebView_webview)).getLastLoadedUrl());

        String email = newEmail();
        type(create, R.id.activityCreateAccount_edittext_email, email);
        // Both the password and the zip code are wrong here, but only the password message is
        // expected, so the password is checked before the zip code.
        type(create, R.id.activityCreateAccount_edittext_password, "short");
        type(create, R.id.activityCreateAccount_edittext_zipcode, "9410");
        click(create, R.id.activityCreateAccount_checkbox_termsAndConditions);
        click(create, R.id.activityCreateAccount_button_next);
        assertEquals(create.getString(R.string.password_length_must_be), dialogMessage(null));
        type(create, R.id.activityCreateAccount_edittext_password, "secret123");
        // Recorded so the zip code message is read from a dialog shown after the next click, not
        // from this one.
        Dialog shown = ShadowDialog.getLatestDialog();
        click(create, R.id.activityCreateAccount_button_next);
        assertEquals(create.getString(R.string.please_enter_a_valid_zipcode), dialogMessage(shown));

        // A code with letters and a space is accepted where the four-digit one was not, and the
        // final check expects the server to keep it as typed.
        type(create, R.id.activityCreateAccount_edittext_zipcode, "K1A 0B1");
        click(create, R.id.activityCreateAccount_button_next);
        ConnectHubActivity hub = next(ConnectHubActivity.class);

        ((Spinner) hub.findViewById(R.id.ActivityConnectHub_spinner_hubs)).setSelection(1);
        // Choosing position 1 adds a dialog fragment for the third-party hub, so its tag is waited
        // for.
        idleUntil(() -> hub.getSupportFragmentManager().findFragmentByTag(KeenThirdPartyHubDialogFragment.TAG) != null);
        DialogFragment thirdParty = (DialogFragment) hub.getSupportFragmentManager()
                .findFragmentByTag(KeenThirdPartyHubDialogFragment.TAG);
        TextView title = thirdParty.getDialog().findViewById(R.id.keenThirdPartyHub_textview_title);
        assertEquals("Use your SmartThings Hub", title.getText().toString());
        thirdParty.getDialog().findViewById(R.id.keenThirdPartyHub_button_openapp).performClick();
        assertEquals("https://hubs.example/smartthings/android",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // After the other app is started, the spinner is expected back at position 0, the entry
        // the activation-code path uses.
        idleUntil(() -> ((Spinner) hub.findViewById(R.id.ActivityConnectHub_spinner_hubs)).getSelectedItemPosition() == 0);

        // Recorded again so the missing-code message must come from a dialog shown after this
        // click.
        shown = ShadowDialog.getLatestDialog();
        click(hub, R.id.activityConnectHub_button_next);
        assertEquals(hub.getString(R.string.please_enter_an_activation_code), dialogMessage(shown));

        type(hub, R.id.activityConnectHub_edittext_activationCode, "keen03");
        click(hub, R.id.activityConnectHub_button_next);
        idleUntil(() -> hub.getSupportFragmentManager().findFragmentByTag(KeenHubConnectionStatusDialogFragment.TAG) != null);
        DialogFragment status = (DialogFragment) hub.getSupportFragmentManager()
                .findFragmentByTag(KeenHubConnectionStatusDialogFragment.TAG);
        TextView statusTitle = status.getDialog().findViewById(R.id.keenHubConnectionStatus_textview_title);
        assertEquals(hub.getString(R.string.smart_bridge_connected), statusTitle.getText().toString());
        // The status dialog's action leads to MainActivity and then AddRoomActivity, and both are
        // taken in that order below.
        status.getDialog().findViewById(R.id.keenHubConnectionStatus_button_action).performClick();

        next(com.solralor.keen.features.home.MainActivity.class);
        AddRoomActivity addRoom = next(AddRoomActivity.class);
        type(addRoom, R.id.add_room_edittext_nickname, "Nursery");
        click(addRoom, R.id.add_room_button_create);

        String token = KeenApplication.getInstance().getCurrentUser().getToken();
        // AddRoomActivity finishing marks the create request as answered, so the server is queried
        // only after it.
        idleUntil(() -> addRoom.isFinishing());
        JsonObject home = serverHome(token);
        assertEquals("K1A 0B1", home.get("zipcode").getAsString());
        assertEquals(true, home.getAsJsonObject("bridge").get("is_activated").getAsBoolean());
        assertEquals("Nursery", home.getAsJsonArray("rooms").get(0).getAsJsonObject().get("name").getAsString());
    }
}
