/*
 * Binds its layout's views and wires four controls. The analyze and thermostat buttons hand off to
 * NewHomeFragment's shared static helpers, and the bridge button starts the hub-connection screen.
 * The switch sends the requested flow mode to the server; on success it stores the reply's flow
 * mode on the current user, and on failure it flips itself back and shows the error. Nothing here
 * loads or refreshes data.
 */
package com.solralor.keen.features.home;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.customviews.EcobeeSeekbar;
import com.solralor.keen.customviews.HvacModeView;
import com.solralor.keen.customviews.KeenButton;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.customviews.NestSeekbar;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.UpdateHomeRequestClass;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.features.BaseFragment;
import com.solralor.keen.features.intro.ConnectHubActivity;
import com.solralor.keen.utils.DialogUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The earlier single-thermostat home screen, which MainActivity no longer shows (it shows
 * NewHomeFragment). Its buttons analyze the home, connect a bridge or a smart thermostat, and
 * switch the flow mode between manual and auto.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Its checked state is read as the requested flow mode in onManualAutoSwitchChanged and is
     * inverted there on failure.
     */
    @BindView(R.id.home_switch_manualauto)
    SwitchCompat manualAutoSwitch;
    @BindView(R.id.home_textview_temperature)
    KeenTextView temperatureTextView;
    @BindView(R.id.home_textview_zipcode)
    KeenTextView outdoorTextView;
    @BindView(R.id.homeFragment_recyclerView_rooms)
    RecyclerView recyclerView;
    @BindView(R.id.home_textview_bridgedisconnected)
    KeenTextView bridgeDisconnectedTextView;
    @BindView(R.id.home_button_analyzemyhome)
    KeenButton analyzeMyHomeButton;
    @BindView(R.id.home_button_connectsmartbridge)
    KeenButton connectSmartBridgeButton;
    @BindView(R.id.home_hvacmode)
    HvacModeView hvacModeView;
    @BindView(R.id.home_layout_nestinfo)
    LinearLayout nestInfoLayout;
    @BindView(R.id.home_textview_smartthermostat)
    KeenTextView connectSmartThermostatTextView;
    @BindView(R.id.home_textview_thermostattemp)
    KeenTextView thermostatTempTextView;
    @BindView(R.id.home_textview_thermostatname)
    KeenTextView thermostatNameTextView;
    @BindView(R.id.home_imageview_nestleaf)
    ImageView leafImageView;
    @BindView(R.id.home_layout_thermostatseekbar)
    LinearLayout layoutThermostatSeekbar;
    @BindView(R.id.home_textview_homestatus)
    KeenTextView homeStatusTextView;
    @BindView(R.id.home_ecoobeeseekbar)
    EcobeeSeekbar ecobeeSeekbar;
    @BindView(R.id.home_nestseekbar)
    NestSeekbar nestSeekbar;
    @BindView(R.id.home_coordinatorlayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.home_imageview_loading)
    ImageView loadingImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Fills every @BindView field below and wires the @OnClick methods to their views.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.home_button_analyzemyhome)
    void onAnalyzeMyHomeButtonClick() {
        // The cast requires the host activity to be a BaseActivity, whose loading dialog the
        // analysis uses.
        NewHomeFragment.analyzeMyHome((BaseActivity) getActivity());
    }

    @OnClick(R.id.home_button_connectsmartbridge)
    void onConnectSmartBridgeButtonClick() {
        startActivity(ConnectHubActivity.newIntent(getContext(), false));
    }

    @OnClick(R.id.home_textview_smartthermostat)
    void onConnectSmartThermostatClick() {
        // Opens the same ecobee-or-Nest chooser that the home tab uses.
        NewHomeFragment.connectSmartThermostat(getActivity());
    }

    /**
     * The switch has already toggled when the click arrives, so its state is the flow mode asked
     * for: checked is "auto", unchecked "manual". A refused change puts the switch back.
     */
    @OnClick(R.id.home_switch_manualauto)
    void onManualAutoSwitchChanged() {
        // Read at click time, so the current default home is the one updated.
        Home home = KeenApplication.getInstance().getCurrentUser().getDefaultHome();
        UpdateHomeRequestClass updateHomeRequestClass = new UpdateHomeRequestClass.Builder()
                .flowMode(manualAutoSwitch.isChecked() ? "auto" : "manual").build();
        KeenApplication.getInstance().getApi().updateHome(home.getId(), updateHomeRequestClass, new Callback<Home>() {
            @Override
            public void success(Home home, Response response) {
                // Stores the flow mode from the server's reply, under the reply's home id, rather
                // than the mode that was requested.
                KeenApplication.getInstance().getCurrentUser().updateDefaultHomeFlowMode(home.getId(), home.getFlowMode());
            }

            @Override
            public void failure(RetrofitError error) {
                // Inverts the switch's current state, which undoes exactly one toggle.
                manualAutoSwitch.setChecked(!manualAutoSwitch.isChecked());
                showError(error);
            }
        });
    }
}
