/*
 * Screen for linking a hub to the current user's default home, either by typing an activation code
 * or by picking a hub type from a spinner. Entering a code upper-cases it and sends an
 * activate-bridge request. The callback stores the returned bridge on the default home and opens a
 * connection-status dialog. Picking any spinner entry except the first opens a third-party hub
 * dialog, and two specific types also log an analytics event. When launched from registration,
 * back press opens the main screen instead of returning.
 */
package com.solralor.keen.features.intro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.customviews.CustomToolbar;
import com.solralor.keen.customviews.KeenEditText;
import com.solralor.keen.datatypes.ActivateBridgeRequestClass;
import com.solralor.keen.datatypes.Bridge;
import com.solralor.keen.datatypes.HubType;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.features.home.MainActivity;
import com.solralor.keen.utils.DialogUtil;
import com.solralor.keen.utils.KeenAppDefaultsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConnectHubActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, DialogInterface.OnDismissListener {

    private final static String FROM_REGISTER = "fromRegister";

    @BindView(R.id.ActivityConnectHub_spinner_hubs)
    Spinner hubsSpinner;
    @BindView(R.id.activityConnectHub_edittext_activationCode)
    KeenEditText activationCodeEditText;
    @BindView(R.id.connecthub_toolbar)
    CustomToolbar toolbar;
    private List<HubType> hubTypes;

    /**
     * Read once in onCreate from the intent extra; it stays false when the extra is absent.
     */
    private boolean fromRegister = false;

    /**
     * With fromRegister set, it starts in a new task that replaces the current one. This keeps the
     * registration screens from staying behind it.
     */
    public static Intent newIntent(Context context, boolean fromRegister) {
        Intent intent = new Intent(context, ConnectHubActivity.class);
        intent.putExtra(FROM_REGISTER, fromRegister);

        if (fromRegister) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_connect_hub);
        ButterKnife.bind(this);

        KeenAnalyticsManager.trackScreenName("Connect Hub");

        fromRegister = getIntent().getBooleanExtra(FROM_REGISTER, false);

        // List of hubs
        hubTypes = KeenAppDefaultsManager.getHubTypes(this);
        List<String> hubs = new ArrayList<>();

        // A null hub list leaves the spinner empty instead of failing. The labels keep the order
        // of hubTypes, so a spinner position indexes straight into that list.
        if (hubTypes != null) {
            for (HubType type: hubTypes) {
                hubs.add(type.getDisplayName());
            }
        }

        // The same row layout serves both the closed spinner and its drop-down rows.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, hubs);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.item_spinner);
        hubsSpinner.setAdapter(spinnerArrayAdapter);
        // A Spinner also reports its initial selection; onItemSelected ignores it because that
        // selection is position 0.
        hubsSpinner.setOnItemSelectedListener(this);

    }

    @Override
    public void onBackPressed() {
        if (fromRegister) {
            // do not allow the user to just back out without connecting a hub...
            // going to dashboard
            startActivity(MainActivity.newIntent(this));

        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.activityConnectHub_button_next)
    void onNextButtonClick() {
        // Upper-casing with Locale.ROOT keeps the result independent of the device language, e.g.
        // "ab12" becomes "AB12". Only an empty field is rejected; whitespace is not trimmed.
        String activationCode = activationCodeEditText.getText().toString().toUpperCase(Locale.ROOT);

        if (activationCode.length() == 0) {
            DialogUtil.showErrorAlertDialog(this, getString(R.string.warning), getString(R.string.please_enter_an_activation_code));
        } else {
            ActivateBridgeRequestClass activateBridgeRequestClass = new ActivateBridgeRequestClass(
                    activationCode
            );

            // The request targets the default home's id, and its result arrives in
            // bridgeKeenCallback.
            KeenApplication.getInstance().getApi().activateBridge(KeenApplication.getInstance().getCurrentUser().getDefaultHome().getId(), activateBridgeRequestClass, bridgeKeenCallback);
        }
    }

    @OnClick(R.id.activityConnectHub_button_noBridge)
    void onNoBridgeButtonClick() {
        KeenHubConnectionStatusDialogFragment.newInstance(false)
                .show(getSupportFragmentManager(), KeenHubConnectionStatusDialogFragment.TAG);
    }

    /**
     * Shared callback for activation requests; on both success and failure it hides the loading
     * dialog before showing anything else.
     */
    private final retrofit.Callback<Bridge> bridgeKeenCallback = new retrofit.Callback<Bridge>() {
        @Override
        public void success(Bridge bridge, Response response) {
            // Stores the returned bridge on the cached default home object before the success
            // status dialog opens.
            KeenApplication.getInstance().getCurrentUser().getDefaultHome().setBridge(bridge);

            hideLoadingDialog();

            // Passing true means a connected result; onNoBridgeButtonClick opens the same dialog
            // with false.
            KeenHubConnectionStatusDialogFragment.newInstance(true)
                    .show(getSupportFragmentManager(), KeenHubConnectionStatusDialogFragment.TAG);
        }

        @Override
        public void failure(RetrofitError error) {
            hideLoadingDialog();
            DialogUtil.showErrorAlertDialog(ConnectHubActivity.this, getString(R.string.error), error.getLocalizedMessage());
        }
    };

    @Override
    public void onItemSelected(final AdapterView<?> parent, View view, int position, long id) {
        // Position 0 acts as the default entry and does nothing. Picking, say, position 2 opens
        // the dialog for hubTypes.get(2). A null hubTypes yields an empty spinner, so this lookup
        // is only reached when the list exists.
        if (position != 0) {
            HubType hubType = hubTypes.get(position);

            KeenThirdPartyHubDialogFragment.newInstance(hubType).show(getSupportFragmentManager(), KeenThirdPartyHubDialogFragment.TAG);

            Map<String, Object> paramList = new HashMap<String, Object>();
            paramList.put("home_id", KeenApplication.getInstance().getCurrentUser().getDefaultHome().getId());
            // Matching by display name means only these two hub types log a specific event; any
            // other type just opens the dialog.
            if ("SmartThings Hub".equals(hubType.getDisplayName())) {
                KeenAnalyticsManager.trackEvent("SmartThings Chosen", paramList);
            }
            if ("Iris Hub".equals(hubType.getDisplayName())) {
                KeenAnalyticsManager.trackEvent("Lowe's Iris 2.0 Chosen", paramList);
            }
        }
    }

    /**
     * A Spinner does not report re-selecting the current item. Moving back to the ignored entry
     * lets the user pick the same hub again and get a fresh callback.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // default selection is the first one.
        hubsSpinner.setSelection(0, true);
    }

    /**
     * Nothing to do here; the listener interface requires this method.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
