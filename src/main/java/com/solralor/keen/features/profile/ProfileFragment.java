/*
 * Account settings screen: it shows the signed-in user's email, default home zip code, time zone
 * and temperature scale, and lets the user change each of them, change or reset the password, and
 * sign out. Values start from the app's cached current user. On first creation only, a getUserInfo
 * request also runs, and its reply refreshes the email and redraws every field. Each update action
 * checks the input locally, shows the loading dialog and calls the API. On reply it hides the
 * dialog, copies any accepted value into the cached current user and shows a message. Replies that
 * arrive once the fragment is no longer added are dropped.
 */
package com.solralor.keen.features.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.customviews.KeenEditText;
import com.solralor.keen.datatypes.ChangeSecretRequestClass;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.KeenTimeZone;
import com.solralor.keen.datatypes.UpdateHomeRequestClass;
import com.solralor.keen.datatypes.UpdateUserRequestClass;
import com.solralor.keen.datatypes.User;
import com.solralor.keen.features.BaseFragment;
import com.solralor.keen.features.home.MainActivity;
import com.solralor.keen.features.intro.IntroActivity;
import com.solralor.keen.features.nest.API.AccessToken;
import com.solralor.keen.features.nest.Settings;
import com.solralor.keen.utils.DialogUtil;
import com.solralor.keen.utils.KeenAppDefaultsManager;
import com.solralor.keen.utils.Utils;
import com.solralor.keen.utils.ZipCodeUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The hosting activity must implement ProfileFragmentListener, which onAttach checks. The email
 * success path also casts the activity to MainActivity.
 */
public class ProfileFragment extends BaseFragment {

    public static final String TAG = "ProfileFragment";

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    /**
     * This field and the other bound views below are set by ButterKnife.bind in onCreateView, so
     * every method that touches them needs the view to exist first.
     */
    @BindView(R.id.profile_edittext_email)
    KeenEditText emailEditText;

    @BindView(R.id.profile_edittext_zipcode)
    KeenEditText zipCodeEditText;

    @BindView(R.id.profile_spinner_timezones)
    Spinner timeZonesSpinner;

    @BindView(R.id.profile_spinner_temperature_scales)
    Spinner temperatureScaleSpinner;

    @BindView(R.id.profile_edittext_currentpasswordchange)
    KeenEditText currentPasswordChangeEditText;

    @BindView(R.id.profile_edittext_newpassword)
    KeenEditText newPasswordEditText;

    @BindView(R.id.profile_edittext_reenterpassword)
    KeenEditText reEnterPasswordEditText;

    /**
     * Taken from the app's current user in onCreateView. getUserCallback copies only the email
     * into it, and the unchanged-value checks and the reset-password request read from it.
     */
    private User user;

    /**
     * Known time zones from the app defaults. This can be null; initTimeZone then offers only the
     * home's own time zone.
     */
    private List<KeenTimeZone> timeZones;

    /**
     * Set in onAttach from the host context, and notified after an email change succeeds.
     */
    private ProfileFragmentListener profileFragmentListener;

    public interface ProfileFragmentListener {
        void onEmailChanged();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to happen before initView, because initView writes into the bound views.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);
        KeenAnalyticsManager.trackScreenName("Edit Account");

        user = KeenApplication.getInstance().getCurrentUser();
        timeZones = KeenAppDefaultsManager.getTimeZones(getContext());
        // The fetch runs only on first creation. After recreation, the fields are filled from the
        // cached user alone.
        if (savedInstanceState == null) {
            KeenApplication.getInstance().getApi().getUserInfo(user.getId(), getUserCallback);
        }

        initView();
        return view;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // A host that doesn't implement the listener fails here at attach time. The rethrown
        // message is the class's simple name joined directly to profileFragmentListener, with no
        // space.
        try {
           profileFragmentListener = (ProfileFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getClass().getSimpleName() + "profileFragmentListener");
        }
    }

    /**
     * Fills all four settings from user. It runs from onCreateView and again when getUserCallback
     * succeeds, so a late reply overwrites anything typed before it arrived.
     */
    private void initView() {
        initEmail();
        initZipCode();
        initTimeZone();
        initTemperatureScale();
    }

    private void initEmail() {
        emailEditText.setText(user.getEmail());
    }

    private void initZipCode() {
        zipCodeEditText.setText(user.getDefaultHome().getZipcode());
    }

    /**
     * Builds the spinner entries from the home's time zone key plus every known key, then selects
     * the home's key. Example with key B and known [A, B, C]: the list goes [B], [B, A], [B, A,
     * B], then the match removes index 0 to give [A, B], then [A, B, C], and index 1 is selected.
     * With an unknown key X, the list ends as [X, A, B, C] and index 0 is selected.
     */
    private void initTimeZone() {
        List<String> timezoneList = new ArrayList<>();
        String key = user.getDefaultHome().getTimezone();
        // The current time zone stays first unless it is also among the known time zones
        timezoneList.add(key);
        // When timeZones is null, the list holds only the home's key.
        if (null != timeZones) {
            for (KeenTimeZone keenTimeZone : timeZones) {
                timezoneList.add(keenTimeZone.getKey());

                if (null != keenTimeZone && !TextUtils.isEmpty(key)) {
                    if (key.equals(keenTimeZone.getKey())) {
                        timezoneList.remove(0);
                    }
                }
            }
        }

        // Without a context the adapter can't be built, so the spinner is left as it was.
        if (getContext() != null) {
            ArrayAdapter<String> timeZoneArrayAdapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner, timezoneList);
            timeZoneArrayAdapter.setDropDownViewResource(R.layout.item_spinner);
            timeZonesSpinner.setAdapter(timeZoneArrayAdapter);

            // In both cases above the key appears once, so indexOf gives its single position.
            for (String timeZone : timezoneList) {
                if (timeZone.equals(key)) {
                    timeZonesSpinner.setSelection(timezoneList.indexOf(timeZone));
                }
            }
        }
    }

    /**
     * Offers the codes F and C with their display names. The code is what gets compared with, and
     * sent as, the user's temperature scale.
     */
    private void initTemperatureScale() {
        final Context context = getContext();
        if (context != null) {
            List<TemperatureScaleViewModel> temperatureScales = new ArrayList<>();
            temperatureScales.add(
                    new TemperatureScaleViewModel("F",
                    getString(R.string.temperature_scale_fahrenheit_display_name)));
            temperatureScales.add(new TemperatureScaleViewModel("C",
                    getString(R.string.temperature_scale_celsius_display_name)));
            TemperatureScaleSpinnerAdapter temperatureScaleSpinnerAdapter =
                    new TemperatureScaleSpinnerAdapter(context, R.layout.item_spinner,
                    temperatureScales);
            temperatureScaleSpinner.setAdapter(temperatureScaleSpinnerAdapter);
            int currentTemperatureScaleIndex = indexOfTemperatureScale(temperatureScales,
                    user.getTemperatureScale());
            // A stored scale that is neither F nor C, or is null, gives -1, and the spinner then
            // keeps its default position.
            if (currentTemperatureScaleIndex >= 0) {
                temperatureScaleSpinner.setSelection(currentTemperatureScaleIndex);
            }
        }
    }

    /**
     * Linear search by code that returns -1 when nothing matches. For example, C gives 1 and K
     * gives -1.
     */
    private int indexOfTemperatureScale(List<TemperatureScaleViewModel> temperatureScales,
                                         String currentTemperatureScale) {
        for (int i = 0; i < temperatureScales.size(); i++) {
            if (temperatureScales.get(i).getCode().equals(currentTemperatureScale)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Forces the zip code to upper case as it is typed. setText fires this listener again, but
     * that second pass finds the text already upper case and changes nothing. The caret is then
     * moved to the end, because setText would otherwise move it to the start. For example, typing
     * k1a becomes K1A.
     */
    @OnTextChanged(R.id.profile_edittext_zipcode)
    void onTextChanged() {
        if (!zipCodeEditText.getText().toString().toUpperCase().equals(zipCodeEditText.getText().toString())) {
            zipCodeEditText.setText(zipCodeEditText.getText().toString().toUpperCase());
        }
        zipCodeEditText.setSelection(zipCodeEditText.getText().toString().length());
    }

    @OnClick(R.id.profile_button_updateemail)
    void onUpdateEmailButtonClick() {
        final String email = emailEditText.getText().toString();

        // An unchanged email is reported before the format check, so re-saving the current address
        // never reaches the pattern match.
        if (user.getEmail().equals(email)) {
            DialogUtil.showErrorAlertDialog(getActivity(),
                    getString(R.string.warning),
                    getString(R.string.you_did_not_change_email));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            DialogUtil.showErrorAlertDialog(
                    getActivity(),
                    getString(R.string.warning),
                    getString(R.string.please_enter_a_valid_email));
        } else {
            showLoadingDialog();
            KeenApplication.getInstance().getApi().
                    updateEmail(
                            new User.Builder().email(email).build(),
                            new Callback<Void>() {
                                @Override
                                public void success(Void aVoid, Response response) {
                                    // Here and below, a reply that comes after the screen has gone
                                    // (its activity destroyed) is not shown.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    hideLoadingDialog();
                                    // The new address goes into the app's current user only after
                                    // the server accepts it, so a failed request leaves the cached
                                    // email as it was.
                                    KeenApplication.getInstance().getCurrentUser().setEmail(email);
                                    ((MainActivity) getActivity()).setEmailAgain();
                                    DialogUtil.showErrorAlertDialog(getActivity(),
                                            getString(R.string.keen),
                                            getString(R.string.your_email_updated));
                                    // The listener is notified last, after the cached user and the
                                    // activity have been updated.
                                    if (profileFragmentListener != null) {
                                        profileFragmentListener.onEmailChanged();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    hideLoadingDialog();
                                    DialogUtil.showErrorAlertDialog(getActivity(),
                                            getString(R.string.error), error.getLocalizedMessage());
                                }
                            });
        }
    }

    @OnClick(R.id.profile_button_updatepassword)
    void onUpdatePasswordButtonClick() {
        String currentPassword = currentPasswordChangeEditText.getText().toString();
        String newPassword = newPasswordEditText.getText().toString();
        String reEnterPassword = reEnterPasswordEditText.getText().toString();

        // All three entries must be 6 to 25 characters long, inclusive. A 5- or 26-character entry
        // in any field gets the length warning before the match check runs.
        if (currentPassword.length() < 6
                || currentPassword.length() > 25
                || newPassword.length() < 6
                || newPassword.length() > 25
                || reEnterPassword.length() < 6
                || reEnterPassword.length() > 25) {
            DialogUtil.showErrorAlertDialog(getActivity(),
                    getString(R.string.warning),
                    getString(R.string.password_length_must_be));
        } else if (!newPassword.equals(reEnterPassword)) {
            // Only the new password and its re-entry are compared here. The current password is
            // sent as typed inside ChangeSecretRequestClass.
            DialogUtil.showErrorAlertDialog(getActivity(),
                    getString(R.string.warning),
                    getString(R.string.passwords_do_not_match));
        } else {
            showLoadingDialog();
            KeenApplication.getInstance().getApi().changePassword(
                    new ChangeSecretRequestClass(currentPassword, newPassword),
                    new Callback<Void>() {
                        @Override
                        public void success(Void aVoid, Response response) {
                            if (!isAdded()) {
                                return;
                            }
                            hideLoadingDialog();
                            // The three fields are cleared only on success, so after a failure the
                            // entries stay in place.
                            currentPasswordChangeEditText.setText("");
                            newPasswordEditText.setText("");
                            reEnterPasswordEditText.setText("");
                            DialogUtil.showErrorAlertDialog(getActivity(),
                                    getString(R.string.keen),
                                    getString(R.string.your_password_updated));
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (!isAdded()) {
                                return;
                            }
                            hideLoadingDialog();
                            DialogUtil.showErrorAlertDialog(getActivity(),
                                    getString(R.string.error), error.getLocalizedMessage());
                        }
                    });
        }
    }

    @OnClick(R.id.profile_textview_forgotcurrentpassword)
    void onForgotCurrentPasswordTextClick() {
        // Sends the reset request at once, with no confirmation step. It uses the email held in
        // user, which can differ from unsaved text in the email field.
        showLoadingDialog();
        KeenApplication.getInstance().getApi().resetPassword(
                new User.Builder().email(user.getEmail()).build(),
                new Callback<Void>() {
                    @Override
                    public void success(Void aVoid, Response response) {
                        if (!isAdded()) {
                            return;
                        }
                        hideLoadingDialog();
                        // The confirmation appears in an InfoDialogFragment on the child fragment
                        // manager, with the email inserted into the we_have_sent_an_email format
                        // string.
                        InfoDialogFragment infoDialogFragment = InfoDialogFragment.newInstance(
                                getString(R.string.password_reset_requested),
                                String.format(getString(R.string.we_have_sent_an_email),
                                        user.getEmail())
                        );
                        infoDialogFragment.show(getChildFragmentManager(), InfoDialogFragment.TAG);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (!isAdded()) {
                            return;
                        }
                        hideLoadingDialog();
                        DialogUtil.showErrorAlertDialog(getActivity(),
                                getString(R.string.error), error.getLocalizedMessage());
                    }
                });
    }

    @OnClick(R.id.profile_button_updatezipcode)
    void onUpdateZipcodeButtonClick() {
        final String zipCode = zipCodeEditText.getText().toString();

        // Input shorter than 5 characters is rejected before the ZipCodeUtil checks run, and
        // otherwise it must pass either the US or the Canadian check.
        if (zipCode.length() < 5 || (!ZipCodeUtil.isUsZipCode(zipCode) && !ZipCodeUtil.isCanadianZipCode(zipCode))) {
            DialogUtil.showErrorAlertDialog(getActivity(),
                    getString(R.string.warning),
                    getString(R.string.please_enter_a_valid_zipcode));
        } else if (zipCode.equals(user.getDefaultHome().getZipcode())) {
            // The unchanged test comes after validation, so an invalid entry that equals the
            // stored zip code still gets the validity warning.
            DialogUtil.showErrorAlertDialog(getActivity(),
                    getString(R.string.warning),
                    getString(R.string.you_did_not_change_your_zipcode));
        } else {
            showLoadingDialog();
            // The home id comes from the app's current user, not from user, and the reply goes to
            // the shared updateHomeCallback.
            KeenApplication.getInstance().getApi().updateHome(
                    (KeenApplication.getInstance().getCurrentUser().getDefaultHome().getId()),
                    new UpdateHomeRequestClass.Builder()
                            .zipcode(zipCode)
                            .build(),
                    updateHomeCallback);
        }
    }

    @OnClick(R.id.profile_button_updatetimezone)
    void onUpdateTimezoneButtonClick() {
        // Three conditions lead to the same warning: no spinner, no selection, or a selection
        // equal to the stored time zone, such as the initial selection left unchanged.
        if (timeZonesSpinner != null && timeZonesSpinner.getSelectedItem() != null &&
                !user.getDefaultHome().getTimezone().equals(timeZonesSpinner.getSelectedItem().toString())) {
            showLoadingDialog();
            final String selectedTimeZone = timeZonesSpinner.getSelectedItem().toString();
            KeenApplication.getInstance().getApi().updateHome(
                    KeenApplication.getInstance().getCurrentUser().getDefaultHome().getId(),
                    new UpdateHomeRequestClass.Builder().timezone(selectedTimeZone).build(),
                    new Callback<Home>() {
                        @Override
                        public void success(Home home, Response response) {
                            if (!isAdded()) {
                                return;
                            }
                            hideLoadingDialog();
                            // The cached home takes the time zone returned by the server, not
                            // selectedTimeZone, and storeHome is called only after that value is
                            // set.
                            KeenApplication.getInstance().getCurrentUser().getDefaultHome().setTimezone(
                                    home.getTimezone());
                            KeenApplication.getInstance().getCurrentUser().storeHome();
                            DialogUtil.showErrorAlertDialog(getActivity(),
                                    getString(R.string.keen),
                                    getString(R.string.your_time_zone_updated));
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (!isAdded()) {
                                return;
                            }
                            hideLoadingDialog();
                            // Unlike the email and password failures, this dialog also receives
                            // the code from Utils.getErrorCode.
                            DialogUtil.showErrorAlertDialog(getActivity(),
                                    getString(R.string.error),
                                    error.getLocalizedMessage(),
                                    Utils.getErrorCode(error));
                        }
                    });
        } else {
            DialogUtil.showErrorAlertDialog(getActivity(),
                    getString(R.string.warning),
                    getString(R.string.you_havent_selected_time_zone));
        }
    }

    /**
     * Only forwards to the base implementation.
     */
    @Override
    protected void updateWeatherInfo() {
        super.updateWeatherInfo();
    }

    @OnClick(R.id.profile_button_update_temperature_scale)
    void onUpdateTemperatureScaleButtonClick() {
        // The cast holds because initTemperatureScale builds the spinner's adapter from
        // TemperatureScaleViewModel items.
        TemperatureScaleViewModel temperatureScaleViewModel =
                (TemperatureScaleViewModel) temperatureScaleSpinner.getSelectedItem();
        // The null check must come before getCode(). No selection and an unchanged scale share one
        // warning; a scale not stored yet counts as changed.
        if (temperatureScaleViewModel == null ||
                temperatureScaleViewModel.getCode().equals(user.getTemperatureScale())) {
            DialogUtil.showErrorAlertDialog(
                    getActivity(),
                    getString(R.string.warning),
                    getString(R.string.you_havent_selected_or_changed_temperature_scale));
        } else {
            showLoadingDialog();
            // Captured before the request, so the success callback stores the exact value that was
            // sent.
            final String selectedTemperatureScale = temperatureScaleViewModel.getCode();
            KeenApplication.getInstance()
                    .getApi()
                    .updateUser(user.getId(),
                            new UpdateUserRequestClass.Builder()
                                    .temperatureScale(selectedTemperatureScale).build(),
                                    new Callback<User>() {
                                        @Override
                                        public void success(User user, Response response) {
                                            if (!isAdded()) {
                                                return;
                                            }
                                            hideLoadingDialog();
                                            KeenApplication.getInstance()
                                                    .getCurrentUser()
                                                    .setTemperatureScale(selectedTemperatureScale);
                                            DialogUtil.showErrorAlertDialog(getActivity(),
                                                    getString(R.string.keen),
                                                    getString(R.string
                                                    .your_temperature_scale_updated_successfully));
                                            // getWeather runs after the new scale has been set on
                                            // the current user.
                                            getWeather();
                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            if (!isAdded()) {
                                                return;
                                            }
                                            hideLoadingDialog();
                                            DialogUtil.showErrorAlertDialog(getActivity(),
                                                    getString(R.string.error),
                                                    error.getLocalizedMessage(),
                                                    Utils.getErrorCode(error));
                                        }
                    });

        }
    }

    @OnClick(R.id.profile_button_signout)
    void onSignOutButtonClick() {
        // Sign-out runs in this order: analytics logout, then an empty access token (null token,
        // expiry -1) overwrites the saved one, then the cached user is deleted, and only then does
        // the intro screen start.
        KeenAnalyticsManager.logoutUser();
        AccessToken accessToken = new AccessToken.Builder().setToken(null).setExpiresIn(-1L).build();
        Settings.saveAuthToken(getContext(), accessToken);
        KeenApplication.getInstance().getCurrentUser().deleteUser();
        startActivity(IntroActivity.newIntent(getContext()));
        // getContext is used before finish. Finishing removes the signed-in activity, so the back
        // button doesn't return to it.
        getActivity().finish();
    }

    /**
     * Only the email is taken from the fresh user; initView then redraws the rest of the screen
     * from cached values. A failure is ignored, and the cached values stay on screen.
     */
    private final Callback<User> getUserCallback = new Callback<User>() {
        @Override
        public void success(User user, Response response) {
            ProfileFragment.this.user.setEmail(user.getEmail());
            initView();
        }

        @Override
        public void failure(RetrofitError error) {
        }
    };

    /**
     * Shared reply handler for zip code updates. The server's zip code is written to both the
     * default home and the user, and then storeHome is called.
     */
    private final Callback<Home> updateHomeCallback = new Callback<Home>() {
        @Override
        public void success(Home home, Response response) {
            if (!isAdded()) {
                return;
            }
            hideLoadingDialog();
            KeenApplication.getInstance().getCurrentUser().getDefaultHome().setZipcode(home.getZipcode());
            KeenApplication.getInstance().getCurrentUser().setZipcode(home.getZipcode());
            KeenApplication.getInstance().getCurrentUser().storeHome();
            DialogUtil.showErrorAlertDialog(getActivity(),
                    getString(R.string.keen),
                    getString(R.string.your_zipcode_updated));
        }

        @Override
        public void failure(RetrofitError error) {
            if (!isAdded()) {
                return;
            }
            hideLoadingDialog();
            // The failure dialog also receives the code from Utils.getErrorCode, as the time zone
            // update does.
            DialogUtil.showErrorAlertDialog(getActivity(),
                    getString(R.string.error),
                    error.getLocalizedMessage(),
                    Utils.getErrorCode(error));
        }
    };
}
