/*
 * Runs the sign-in screen. The next button is enabled only while the email is non-empty and the
 * password has at least six characters. A click checks the email pattern and then starts a chain
 * of API calls: login, then user info, then the homes list, then home creation when no home
 * exists. Each success callback writes into the shared current user from KeenApplication and
 * starts the next call. Every failure hides the loading dialog and shows an error, and only the
 * last success hides it before MainActivity opens.
 */
package com.solralor.keen.features.intro;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.customviews.KeenButton;
import com.solralor.keen.customviews.KeenEditText;
import com.solralor.keen.datatypes.CreateHomeRequestClass;
import com.solralor.keen.datatypes.GetHomesResponseClass;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.LoginRegisterResponseClass;
import com.solralor.keen.datatypes.LoginRequestClass;
import com.solralor.keen.datatypes.User;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.features.home.MainActivity;
import com.solralor.keen.utils.DialogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignInActivity extends BaseActivity {

  //region Member Variables ------------------------------------------------------------------------
  @BindView(R.id.activitySignIn_edittext_email) KeenEditText emailET;
  @BindView(R.id.activitySignIn_edittext_password) KeenEditText passwordET;
  @BindView(R.id.activitySignIn_button_next) KeenButton nextBTN;
  //endregion

  //region Override --------------------------------------------------------------------------------
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sign_in);
    ButterKnife.bind(this);
    KeenAnalyticsManager.trackScreenName("Sign In");

    emailET.addTextChangedListener(textWatcher);
    passwordET.addTextChangedListener(textWatcher);
  }
  //endregion Override

  //region Validation ------------------------------------------------------------------------------
  private void validateContent() {
    // This check only counts characters, so "a" with "123456" enables the button; the email
    // pattern is checked later, on click, in validateForm.
    if (emailET.getText().length() > 0 && passwordET.getText().length() >= 6) {
      nextBTN.setEnabled(true);
    } else {
      nextBTN.setEnabled(false);
    }
  }

  private void validateForm() {
    String email = emailET.getText().toString();
    String password = passwordET.getText().toString();

    // An address like "abc" passes validateContent but fails here, so the loading dialog is never
    // shown and no request is sent.
    if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
      DialogUtil.showErrorAlertDialog(this, getString(R.string.warning), getString(R.string.please_enter_a_valid_email));
      return;
    }

    // The loading dialog stays up through the call chain below, and its last reply, success or
    // failure, hides it.
    showLoadingDialog();
    // The reply goes to signInCallback, which is the first link of the callback chain below.
    KeenApplication.getInstance().getApi().login(new LoginRequestClass(email, password), signInCallback);
  }
  //endregion Validation

  //region Callbacks -------------------------------------------------------------------------------
  private Callback<LoginRegisterResponseClass> signInCallback = new Callback<LoginRegisterResponseClass>() {
    @Override public void success(LoginRegisterResponseClass loginResponse, Response response) {
      User user = KeenApplication.getInstance().getCurrentUser();
      // The id and token must be on the current user before the next request, because getUserInfo
      // is called with user.getId().
      user.setId(loginResponse.getId());
      user.setToken(loginResponse.getToken());

      // The user-info request and the analytics registration both start here; registration does
      // not wait for that reply. The email comes from the field as it reads when this callback
      // runs.
      KeenApplication.getInstance().getApi().getUserInfo(user.getId(), userKeenCallback);
      Map<String, Object> traits = new HashMap<>();
      traits.put("email", emailET.getText().toString());
      KeenAnalyticsManager.registerUser(user.getId(), traits);
    }
    @Override public void failure(RetrofitError error) {
      hideLoadingDialog();
      DialogUtil.showErrorAlertDialog(SignInActivity.this, getString(R.string.error), error.getLocalizedMessage());
    }
  };

  private Callback<User> userKeenCallback = new Callback<User>() {
    @Override public void success(User responseUser, Response response) {
      User user = KeenApplication.getInstance().getCurrentUser();
      // The user is updated before getHomes is requested, so the homes step reads the current user
      // after this update, including the zipcode it may pass to createHome.
      user.updateUser(SignInActivity.this, responseUser);
      KeenApplication.getInstance().getApi().getHomes(getHomesCallback);
    }
    @Override public void failure(RetrofitError error) {
      hideLoadingDialog();
      DialogUtil.showErrorAlertDialog(SignInActivity.this, getString(R.string.error), error.getLocalizedMessage());
    }
  };

  private Callback<GetHomesResponseClass> getHomesCallback = new Callback<GetHomesResponseClass>() {
    @Override public void success(GetHomesResponseClass getHomesResponse, Response response) {
      User user = KeenApplication.getInstance().getCurrentUser();
      user.setHomes(getHomesResponse.getHomes());
      // A null or empty list leads to creating a home, and the loading dialog stays up until
      // createHomeCallback answers. Otherwise the dialog is hidden here.
      if (user.getHomes() == null || user.getHomes().isEmpty()) {
        createHome(user.getZipcode());
      } else {
        hideLoadingDialog();
        user.storeHome();
        // The zipcode is taken from the first home in the response. This runs after storeHome.
        user.setZipcode(getHomesResponse.getHomes().get(0).getZipcode());
        startActivity(MainActivity.newIntent(SignInActivity.this));
      }
    }
    @Override public void failure(RetrofitError error) {
      hideLoadingDialog();
      DialogUtil.showErrorAlertDialog(SignInActivity.this, getString(R.string.error), error.getLocalizedMessage());
    }
  };

  /**
   * Last step of the empty-homes branch; the new home is added to the current user before
   * MainActivity opens.
   */
  private Callback<Home> createHomeCallback = new Callback<Home>() {
    @Override public void success(Home createHome, Response response) {
      hideLoadingDialog();
      KeenApplication.getInstance().getCurrentUser().addHome(createHome);
      startActivity(MainActivity.newIntent(SignInActivity.this));
    }
    @Override public void failure(RetrofitError error) {
      hideLoadingDialog();
      // Shows a fixed message here, not the error's own text as the other failures do.
      DialogUtil.showErrorAlertDialog(SignInActivity.this, getString(R.string.error), getString(R.string.unable_to_create_home));
    }
  };

  private void createHome(String zipcode) {
    // The request pairs the device's default time zone id, such as "Europe/Paris", with the given
    // zipcode.
    KeenApplication.getInstance().getApi().createHome(
        new CreateHomeRequestClass(TimeZone.getDefault().getID(), zipcode),
        createHomeCallback);
  }

  /**
   * Re-checks the button state on every edit of either field; the other two methods are left
   * empty.
   */
  private TextWatcher textWatcher = new TextWatcher() {
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      validateContent();
    }
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override public void afterTextChanged(Editable s) {
    }
  };
  //endregion Callbacks

  //region Button Click ----------------------------------------------------------------------------
  @OnClick(R.id.activitySignIn_button_next) void login() {
    validateForm();
  }

  @OnClick(R.id.activitySignIn_textview_forgotpassword) void forgotPassword() {
    // Leaves this screen for password reset without any validation.
    startActivity(ResetPasswordActivity.newIntent(this));
  }
  //endregion Button Click

}
