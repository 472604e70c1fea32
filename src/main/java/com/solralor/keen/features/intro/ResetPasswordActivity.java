/*
 * Screen for requesting a password reset. onCreate sets the layout, binds the email field and the
 * submit handler, and logs the screen name; a submit tap sends the typed email to the API. The
 * request is asynchronous. The loading dialog shown before it is hidden in whichever callback
 * runs, and that callback then shows either a confirmation dialog or an error alert.
 */
package com.solralor.keen.features.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.datatypes.User;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.features.profile.InfoDialogFragment;
import com.solralor.keen.utils.DialogUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ResetPasswordActivity extends BaseActivity {

    public static Intent newIntent(Context context){
        return new Intent(context, ResetPasswordActivity.class);
    }

    @BindView(R.id.resetpassword_edittext_email)
    EditText emailEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);

        KeenAnalyticsManager.trackScreenName("Forgot Password");
    }

    /**
     * Sends a reset request for the email exactly as typed, with no local check; the loading
     * dialog is hidden on both success and failure, and a failure shows its error.
     */
    @OnClick(R.id.resetpassword_button_submit)
    void onSubmitButtonClick(){
        showLoadingDialog();

        // Only the email is set on the User that is sent to the reset call.
        User user = new User.Builder()
                .email(emailEditText.getText().toString())
                .build();

        KeenApplication.getInstance().getApi().resetPassword(user, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                hideLoadingDialog();
                // The confirmation text re-reads the field when the response arrives, so an edit
                // made while the request was in flight shows up in the message.
                InfoDialogFragment.newInstance(getString(R.string.password_reset_requested),
                        String.format(getString(R.string.we_have_sent_an_email), emailEditText.getText().toString()))
                        .show(getSupportFragmentManager(), InfoDialogFragment.TAG);
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingDialog();
                // The alert shows the RetrofitError's localized message as given.
                DialogUtil.showErrorAlertDialog(ResetPasswordActivity.this, getString(R.string.error), error.getLocalizedMessage());
            }
        });
    }
}
