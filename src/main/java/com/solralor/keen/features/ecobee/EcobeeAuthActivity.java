/*
 * Links the current user's ecobee account and lets them choose thermostats to attach to their
 * home. An already connected account goes straight to fetching thermostats. Otherwise the server's
 * connection page opens in a web view, and the redirect's code and state are sent back to the
 * server. Thermostats not yet in the zoned home become checkboxes that fill selectedThermostats.
 * The connect button then assigns those thermostats, and the continue button passes them on to
 * room organization.
 */
package com.solralor.keen.features.ecobee;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.datatypes.AssignHomeToThermostatRequest;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.datatypes.GetThermostatsResponse;
import com.solralor.keen.datatypes.User;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.features.home.MainActivity;
import com.solralor.keen.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EcobeeAuthActivity extends BaseActivity {

    private final static String TAG = "EcobeeAuthActivity";

    /**
     * Markers are matched as substrings anywhere in a redirect URL. The code value lies between
     * ECOBEE_CODE and ECOBEE_STATE, and the state value runs from the end of ECOBEE_STATE to the
     * end of the URL.
     */
    private static final String ECOBEE_ACCESS_DENIED = "ecobee?error=access_denied";
    private static final String ECOBEE_CODE = "ecobee?code=";
    private static final String ECOBEE_STATE = "&state=";

    private String token;
    /**
     * Both flags are copied from the user in onCreate. When both are true, the web flow is
     * skipped. isThereEcobeeAccount later decides whether a completed auth closes the screen or
     * lists thermostats.
     */
    private boolean isThereEcobeeAccount = false;
    private boolean isEcobeeConnected = false;
    /**
     * Holds the currently checked thermostats in the order they were checked; each checkbox
     * listener keeps it in step.
     */
    private ArrayList<Device> selectedThermostats;

    /**
     * ButterKnife.bind assigns these fields directly through the generated binding, so they cannot
     * be private.
     */
    @BindView(R.id.ecobeeauth_webview)
    WebView webView;
    @BindView(R.id.ecobeeauth_loading_progressbar)
    View loadingView;
    @BindView(R.id.ecobeeauth_layout_thermostats)
    View thermostatsLayout;
    @BindView(R.id.ecobeeauth_button_connect_thermostat)
    Button connectThermostatButton;
    @BindView(R.id.ecobeeauth_layout_thermostats_container)
    LinearLayout thermostatsContainerLayout;
    @BindView(R.id.ecobeeauth_button_continue)
    Button continueButton;
    @BindView(R.id.ecobeeauth_layout_ecobee_connected)
    View ecobeeConnectedView;
    @BindView(R.id.ecobeeauth_textview_nothermostat)
    KeenTextView noThermostatTextView;

    public static Intent newIntent(Context context) {
        return new Intent(context, EcobeeAuthActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecobee_auth);
        ButterKnife.bind(this);

        // The current user is used without a null check, so this screen needs a signed-in user.
        User user = KeenApplication.getInstance().getCurrentUser();
        token = user.getToken();
        isThereEcobeeAccount = user.isThereEcobeeAccount();
        isEcobeeConnected = user.isEcobeeConnected();
        selectedThermostats = new ArrayList<>();


        if (isThereEcobeeAccount && isEcobeeConnected) {
            loadingView.setVisibility(View.GONE);
            getThermostatsOfUser();
        } else {
            // The bearer header goes only with the initial loadUrl call below, not with later
            // navigations inside the web view.
            Map<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + token);

            webView.clearCache(true);
            webView.clearHistory();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {

                // A URL with the code marker, or one with the access-denied marker, is handled
                // here and never loaded. Any other URL falls to the default handling, which lets
                // the web view load it.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.d(TAG, url);
                    if (url.contains(ECOBEE_CODE)) {
                        // For a URL ending in ecobee?code=ab12&state=xy9, code is ab12 and state
                        // is xy9. The URL must contain &state=, or indexOf returns -1 and
                        // substring throws.
                        String code = url.substring(url.indexOf(ECOBEE_CODE)
                                + ECOBEE_CODE.length(), url.indexOf(ECOBEE_STATE));
                        String state = url.substring(url.indexOf(ECOBEE_STATE)
                                + ECOBEE_STATE.length());
                        Log.d("EcobeeAuthActivityCODE", code);
                        Log.d("EcobeeAuthActivitySTATE", state);
                        webView.setVisibility(View.GONE);
                        completeAuth(code, state);

                        return true;

                    } else if (url.contains(ECOBEE_ACCESS_DENIED)) {
                        Toast.makeText(EcobeeAuthActivity.this, "ERR", Toast.LENGTH_SHORT)
                                .show();

                        // The denial is reported with empty error fields, and the outcome of that
                        // report is ignored.
                        completeAuthWithError("", "");
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // The spinner hides on the first finished page and is not shown again by this
                    // client.
                    loadingView.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

            });

             webView.loadUrl(KeenApplication.apiUrl() + "/connections/ecobee",
                    header);
        }
    }

    @OnClick(R.id.ecobeeauth_button_connect_thermostat)
    void connectThermostat() {
        if (selectedThermostats.size() == 0) {
            DialogUtil.showErrorAlertDialog(EcobeeAuthActivity.this, getString(R.string.warning),
                    getString(R.string.you_should_choose_a_thermostat));
        } else {
            // One assign request is sent per selected thermostat, always to the first home. Each
            // success switches the screen to its connected state and logs one analytics event; a
            // failure shows its error and unchecks the thermostat, so it is not passed on.
            for (final Device thermostat : selectedThermostats) {
                // The spinner is shown once per request, and the first response to come back hides
                // it even while other requests are still pending.
                loadingView.setVisibility(View.VISIBLE);

                // The home id comes from getHomes().get(0), so the user must have at least one
                // home.
                KeenApplication.getInstance()
                               .getApi()
                               .assignHomeToAThermostat(thermostat.getId(),
                                new AssignHomeToThermostatRequest(KeenApplication.getInstance().getCurrentUser().getHomes().get(0).getId()),
                                new Callback<Void>() {
                        @Override
                        public void success(Void aVoid, Response response) {
                            // After the first success the thermostat list is hidden, so the
                            // remaining checkboxes can no longer be changed by tapping.
                            loadingView.setVisibility(View.GONE);
                            connectThermostatButton.setVisibility(View.GONE);
                            ecobeeConnectedView.setVisibility(View.VISIBLE);
                            continueButton.setVisibility(View.VISIBLE);
                            thermostatsLayout.setVisibility(View.GONE);

                            Map<String, Object> props = new HashMap<>();
                            props.put("ecobeeCount", String.valueOf(KeenApplication.getInstance().getCurrentUser().getDefaultHome().getTotalThermostatCount()));
                            props.put("sensorCount", String.valueOf(KeenApplication.getInstance().getCurrentUser().getDefaultHome().getTotalSensorCount()));
                            KeenAnalyticsManager.trackEvent("Ecobee Thermostat Added", props);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            loadingView.setVisibility(View.GONE);
                            // findViewWithTag uses equals to match the Device set as the tag in
                            // addThermostats. The setChecked(false) call fires that checkbox's
                            // listener, and the listener is what removes the thermostat from
                            // selectedThermostats.
                            DialogUtil.showErrorAlertDialog(EcobeeAuthActivity.this, getString(R.string.error), error.getLocalizedMessage());
                            ((CheckBox) thermostatsContainerLayout.findViewWithTag(thermostat)).setChecked(false);
                        }
                    });
            }
        }
    }

    @OnClick(R.id.ecobeeauth_button_continue)
    void organizeRooms() {
        // Room organization receives the selected thermostats only when the default home already
        // has rooms. With zero rooms, the main screen opens on the connected-devices section
        // instead.
        if (KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRooms().size() != 0) {
            startActivity(OrganizeRoomsActivity.newIntent(this, selectedThermostats));
        } else {
            startActivity(MainActivity.newIntent(this, R.id.nav_connected_devices));
        }
    }

    /**
     * Both callbacks are empty, so neither outcome changes the screen.
     */
    private void completeAuthWithError(String error, String error_description) {
        KeenApplication.getInstance().getApi().ecobeeAuthError(error, error_description, new Callback<Void>() {

            @Override
            public void failure(RetrofitError error) {
            }

            @Override
            public void success(Void getAuthResponse, Response response) {
            }
        });
    }

    /**
     * Any success status other than 200 leaves the screen unchanged, with the web view already
     * hidden.
     */
    private void completeAuth(String code, String state) {
        KeenApplication.getInstance().getApi().completeEcobeeAuth(code, state, new Callback<Void>() {

            @Override
            public void success(Void getAuthResponse, Response response) {
                // Only a 200 status moves on. An existing account just closes this screen, while a
                // new one goes on to list thermostats. A failure shows its error.
                if (response.getStatus() == 200) {
                    if (isThereEcobeeAccount) {
                        finish();
                    } else {
                        getThermostatsOfUser();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                DialogUtil.showErrorAlertDialog(EcobeeAuthActivity.this, getString(R.string.error), error.getLocalizedMessage());
            }
        });
    }

    /**
     * On success, the list area and the connect button are revealed before the rows are built, so
     * addThermostats can hide the button again when no row is added.
     */
    private void getThermostatsOfUser() {
        KeenApplication.getInstance().getApi().getThermostatsOfUser(new Callback<GetThermostatsResponse>() {

            @Override
            public void success(GetThermostatsResponse thermostatsResponse, Response response) {

                Log.d(TAG, thermostatsResponse.toString());
                thermostatsLayout.setVisibility(View.VISIBLE);
                connectThermostatButton.setVisibility(View.VISIBLE);
                addThermostats(thermostatsResponse.getThermostats());
            }

            @Override
            public void failure(RetrofitError error) {
                DialogUtil.showErrorAlertDialog(EcobeeAuthActivity.this, getString(R.string.error), error.getLocalizedMessage());
            }
        });
    }

    /**
     * Returns true at the first zoned-home thermostat whose id equals thermostatId. getZonedHome
     * must be non-null.
     */
    private boolean isThermostatAlreadyAdded(String thermostatId) {
        for (Device thermostat : KeenApplication.getInstance().getCurrentUser().getZonedHome().getThermostats()) {
            if (thermostat.getId().equals(thermostatId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rows are appended to whatever the container already holds. Each thermostat that is not yet
     * linked gets exactly one row.
     */
    private void addThermostats(List<Device> thermostats) {

        boolean addedAnyThermostat = false;

        for (final Device thermostat : thermostats) {
            final CheckBox checkBox;
            if (!isThermostatAlreadyAdded(thermostat.getId())) {
                TextView thermostatsTextView;
                // With a null parent, the item root's layout attributes are dropped, and addView
                // below gives the row the container's default layout params.
                View thermostatsView = View.inflate(EcobeeAuthActivity.this, R.layout.item_thermostat, null);
                thermostatsTextView = ButterKnife.findById(thermostatsView, R.id.thermostat_textview_name);
                checkBox = ButterKnife.findById(thermostatsView, R.id.thermostat_checkbox);

                // The listener also fires for programmatic setChecked calls, such as the name tap
                // below and the uncheck after a failed assignment.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (checkBox.isChecked()) {
                            selectedThermostats.add(thermostat);
                        } else {
                            selectedThermostats.remove(thermostat);
                        }
                    }
                });
                checkBox.setClickable(true);
                // The tag lets connectThermostat's failure handler find this checkbox again.
                checkBox.setTag(thermostat);
                thermostatsTextView.setText(thermostat.getName());
                thermostatsTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                });
                thermostatsContainerLayout.addView(thermostatsView);
                addedAnyThermostat = true;
            }
        }

        // An empty list, or one where every thermostat is already linked, hides the connect button
        // and shows the no-thermostat message.
        if (!addedAnyThermostat) {
            connectThermostatButton.setVisibility(View.GONE);
            noThermostatTextView.setVisibility(View.VISIBLE);
        }
    }

}
