/*
 * Registration screen that collects an email, password and postal code plus terms acceptance,
 * registers the account, then creates a home and moves on to hub connection. The next button stays
 * disabled until all three fields are non-empty and the box is checked. Pressing it runs stricter
 * format checks before any request is sent. The register callback fills in the shared current
 * user, logs analytics and calls createHome. The home callback then adds the home and opens
 * ConnectHubActivity in registration mode. One loading dialog spans both requests and is hidden
 * wherever the chain stops.
 */
package com.solralor.keen.features.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.customviews.KeenButton;
import com.solralor.keen.customviews.KeenEditText;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.datatypes.CreateHomeRequestClass;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.LoginRegisterResponseClass;
import com.solralor.keen.datatypes.RegisterRequestClass;
import com.solralor.keen.datatypes.User;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.utils.DialogUtil;
import com.solralor.keen.utils.ZipCodeUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CreateAccountActivity extends BaseActivity {

    @BindView(R.id.activityCreateAccount_button_next) KeenButton nextBTN;
    @BindView(R.id.activityCreateAccount_edittext_email) KeenEditText emailET;
    @BindView(R.id.activityCreateAccount_edittext_password) KeenEditText passwordET;
    @BindView(R.id.activityCreateAccount_edittext_zipcode) KeenEditText zipcodeET;
    @BindView(R.id.activityCreateAccount_checkbox_termsAndConditions) CheckBox termsAndConditionCB;
    @BindView(R.id.activityCreateAccount_textview_termsAndConditions) KeenTextView termsAndConditionsTV;

    public static Intent newIntent(Context context) {
        return new Intent(context, CreateAccountActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        ButterKnife.bind(this);

        KeenAnalyticsManager.trackScreenName("Register");

        emailET.addTextChangedListener(textWatcher);
        passwordET.addTextChangedListener(textWatcher);
        zipcodeET.addTextChangedListener(textWatcher);
        // A checkbox change reruns the same enablement check as a text edit.
        termsAndConditionCB.setOnCheckedChangeListener(checkedChangeListener);

        SpannableString content = new SpannableString(getString(R.string.accept_terms_and_conditions));
        // Underlines the whole label, from index 0 to its length; taps on it go to
        // termsAndConditions.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        termsAndConditionsTV.setText(content);
    }

    /**
     * Checks only for empty fields and the checkbox. Formats are checked later in validateForm, so
     * an enabled button does not mean the input is valid.
     */
    private void validateContent() {
        if (emailET.getText().length() > 0 && passwordET.getText().length() > 0 && zipcodeET.getText().length() > 0 && termsAndConditionCB.isChecked()) {
            nextBTN.setEnabled(true);
        } else {
            nextBTN.setEnabled(false);
        }
    }

    private void validateForm() {
        String email = emailET.getText().toString();
        String password = passwordET.getText().toString();
        String zipcode = zipcodeET.getText().toString();

        // Each check shows one warning and returns, so only the first failing rule is reported.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            DialogUtil.showErrorAlertDialog(this, getString(R.string.warning), getString(R.string.please_enter_a_valid_email));
            return;
        }

        // Accepts lengths 6 to 25 inclusive: 5 characters fails, 25 passes, 26 fails.
        if (password.length() < 6 || password.length() > 25) {
            DialogUtil.showErrorAlertDialog(this, getString(R.string.warning), getString(R.string.password_length_must_be));
            return;
        }

        // Needs at least 5 characters and a match with either the US or the Canadian format in
        // ZipCodeUtil. "1234" fails on length before either format check runs.
        if (zipcode.length() < 5 || (!ZipCodeUtil.isUsZipCode(zipcode) && !ZipCodeUtil.isCanadianZipCode(zipcode))) {
            DialogUtil.showErrorAlertDialog(this, getString(R.string.warning), getString(R.string.please_enter_a_valid_zipcode));
            return;
        }

        // Shown only after every check passes; it stays up until the home is created or either
        // request fails.
        showLoadingDialog();

        RegisterRequestClass requestClass = new RegisterRequestClass(email, password, zipcode);
        KeenApplication.getInstance().getApi().register(requestClass, registerCallback);

    }

    private final retrofit.Callback<LoginRegisterResponseClass> registerCallback = new retrofit.Callback<LoginRegisterResponseClass>() {
        @Override
        public void failure(RetrofitError error) {
            hideLoadingDialog();
            DialogUtil.showErrorAlertDialog(CreateAccountActivity.this, getString(R.string.error), error.getLocalizedMessage());
        }

        @Override
        public void success(LoginRegisterResponseClass responseClass, Response response) {

            // Updates the app's shared current-user object in place.
            User user = KeenApplication.getInstance().getCurrentUser();


            user.setId(responseClass.getId());
            user.setToken(responseClass.getToken());
            // Email and postal code come from the form fields when the callback runs; the response
            // supplies the id and token.
            user.setEmail(emailET.getText().toString());
            user.setZipcode(zipcodeET.getText().toString());



            Map<String, Object> params = new HashMap<String, Object>();
            params.put("email", emailET.getText().toString());
            params.put("zipcode", zipcodeET.getText().toString());
            KeenAnalyticsManager.trackEvent("Sign Up", params);

            // The map is reused, and clearing it means registerUser receives only the email, not
            // the postal code sent with the sign-up event.
            params.clear();
            params.put("email", emailET.getText().toString());

            KeenAnalyticsManager.registerUser(user.getId(), params);

            // The home gets the postal code returned in the response, not the field text. The
            // loading dialog is still showing at this point.
            createHome(responseClass.getZipcode());
        }
    };

    private void createHome(String zipcode) {
        // The home's time zone is the device's default zone id at the time of the call, e.g.
        // "America/Toronto".
        CreateHomeRequestClass createHomeRequestClass = new CreateHomeRequestClass(TimeZone.getDefault().getID(), zipcode);
        KeenApplication.getInstance().getApi().createHome(createHomeRequestClass, createHomeCallback);
    }

    private retrofit.Callback<Home> createHomeCallback = new retrofit.Callback<Home>() {
        @Override
        public void success(Home home, Response response) {
            // Adds the created home to the current user before the hub screen opens.
            KeenApplication.getInstance().getCurrentUser().addHome(home);
            hideLoadingDialog();
            // Passing true makes the hub screen clear the current task, so this activity and
            // earlier screens do not stay behind it.
            startActivity(ConnectHubActivity.newIntent(CreateAccountActivity.this, true));
        }

        @Override
        public void failure(RetrofitError error) {
            hideLoadingDialog();
            // Shows a fixed message instead of the network error text. Registration has already
            // succeeded by now; only home creation failed.
            DialogUtil.showErrorAlertDialog(CreateAccountActivity.this, getString(R.string.error), getString(R.string.unable_to_create_home));
        }
    };

    @OnClick(R.id.activityCreateAccount_button_next)
    void onClickNext() {
        validateForm();
    }

    @OnClick(R.id.activityCreateAccount_textview_termsAndConditions)
    void termsAndConditions() {
        // Opens the terms page in the in-app web view, titled with a localized string.
        startActivity(WebViewActivity.newIntent(this, getString(R.string.terms_and_conditions), "http://www.vendor.example/terms"));
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            validateContent();
        }
    };

    /**
     * One watcher is shared by all three fields, so any text change re-evaluates the button state.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            validateContent();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
