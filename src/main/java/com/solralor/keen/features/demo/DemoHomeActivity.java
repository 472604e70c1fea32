/*
 * Runs an interactive demo of the home screen on a fixed demo home, with a counter of four demo
 * features the user has tried. The features are switching flow mode to auto, moving the thermostat
 * seekbar, changing a room's airflow and opening a room. The first time each is used, it shows an
 * info dialog or opens the room and bumps the counter. At four, the counter becomes a setup prompt
 * that either finishes the activity or opens account creation. On a fresh start after newIntent, a
 * tutorial dialog points at screen positions measured once the seekbar has been laid out. The
 * screen is rebuilt on every resume.
 */
package com.solralor.keen.features.demo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenSharedPreferences;
import com.solralor.keen.customviews.HvacModeView;
import com.solralor.keen.customviews.KeenButton;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.customviews.NestSeekbar;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.Room;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.features.devices.EditNestDialogFragment;
import com.solralor.keen.features.home.ChangeHvacModeDialogFragment;
import com.solralor.keen.features.home.HvacAwayModeDialogFragment;
import com.solralor.keen.features.home.RoomsAdapter;
import com.solralor.keen.features.home.TemperatureWarningDialogFragment;
import com.solralor.keen.features.intro.CreateAccountActivity;
import com.solralor.keen.features.nest.API.Thermostat;
import com.solralor.keen.utils.KeenAppDefaultsManager;

public class DemoHomeActivity extends BaseActivity implements
        RoomsAdapter.RoomListener,
        DialogInterface.OnDismissListener,
        ChangeHvacModeDialogFragment.HvacModeChangedListener,
        HvacAwayModeDialogFragment.HvacAwayModeListener,
        NestSeekbar.OnNestSeekbarChangeListener {

    private static final String TAG = "DemoHomeActivity";

    /**
     * Preference flag: newIntent clears it and onCreate sets it, so the tutorial appears once per
     * launch through newIntent, not on recreation.
     */
    private static final String IS_TUTORIAL_SHOWN = "IsTutorialShown";
    private static final String IS_LOGGED_IN = "IsLoggedIn";
    private static final String FEATURE_COUNTER = "featureCounter";
    private static final String LOCATION_FEATURE_COUNTER = "locationFeataureCounter";
    private static final String LOCATION_FLOW_MODE_SWITCH = "locationFlowModeSwitch";
    private static final String LOCATION_NEST_SEEKBAR_THUMB = "locationNestSeekbarThumb";
    private static final String LOCATION_AIRFLOW_CONTROL = "locationAirflowControl";
    private static final String LOCATION_ROOM_DETAILS = "locationRoomDetails";
    /**
     * Set only in onCreate and cleared by initializeHome when it registers the tutorial layout
     * listener, so later resumes do not show the tutorial again.
     */
    private boolean showTutorial = false;
    /**
     * Number of demo features tried. Each of the four did… flags lets its action add one only once
     * per activity instance; values of 4 or more turn the counter view into the setup prompt.
     */
    private int featureCounter = 0;
    private boolean didFlowModeAction = false;
    private boolean didThermostatAction = false;
    private boolean didAirFlowAction = false;
    private boolean didRoomDetailsAction = false;
    /**
     * Screen coordinates as {x, y}, filled by getLocationOnScreen and then shifted to where the
     * tutorial dialog should point. They are saved and restored with the counter, so setupNowClick
     * can reopen the dialog after recreation.
     */
    private int[] locationFeatureCounter = new int[2];
    private int[] locationFlowModeSwitch = new int[2];
    private int[] locationNestSeekbarThumb = new int[2];
    private int[] locationAirflowControl = new int[2];
    private int[] locationRoomDetails = new int[2];

    /**
     * Resets the tutorial flag before building the intent, so the next onCreate without saved
     * state shows the tutorial.
     */
    public static Intent newIntent(Context context, boolean isLoggedIn) {
        KeenSharedPreferences.putBoolean(IS_TUTORIAL_SHOWN, false);
        Intent intent = new Intent(context, DemoHomeActivity.class);
        intent.putExtra(IS_LOGGED_IN, isLoggedIn);
        return intent;
    }

    @BindView(R.id.home_coordinatorlayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.home_hvacmode)
    HvacModeView hvacModeView;
    @BindView(R.id.home_imageview_loading)
    ImageView loadingImageView;
    @BindView(R.id.home_button_analyzemyhome)
    KeenButton analyzeMyHomeButton;
    @BindView(R.id.home_button_connectsmartbridge)
    KeenButton connectSmartBridgeButton;
    @BindView(R.id.home_nestseekbar)
    NestSeekbar nestSeekbar;
    @BindView(R.id.home_layout_thermostatseekbar)
    LinearLayout layoutNestSeekbar;
    @BindView(R.id.home_layout_nestinfo)
    LinearLayout nestInfoLayout;
    @BindView(R.id.home_imageview_nestleaf)
    ImageView leafImageView;
    @BindView(R.id.home_textview_smartthermostat)
    KeenTextView connectSmartThermostatTextView;
    @BindView(R.id.home_feature_counter_layout)
    LinearLayout homeFeatureCounterLayout;
    @BindView(R.id.home_textview_demofeaturecounter)
    KeenTextView demoFeatureCounterTextView;
    @BindView(R.id.home_textview_temperature)
    KeenTextView temperatureTextView;
    @BindView(R.id.home_textview_zipcode)
    KeenTextView outdoorTextView;
    @BindView(R.id.home_textview_homestatus)
    KeenTextView homeStatusTextView;
    @BindView(R.id.home_switch_manualauto)
    SwitchCompat manualAutoSwitch;
    @BindView(R.id.homeFragment_recyclerView_rooms)
    RecyclerView recyclerView;

    @BindView(R.id.home_textview_thermostatname)
    KeenTextView thermostatNameTextView;
    @BindView(R.id.home_textview_thermostattemp)
    KeenTextView thermostatTempTextView;

    private boolean isLoggedIn;
    private RoomsAdapter roomsAdapter;

    private Home demoHome;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_home);
        ButterKnife.bind(this);

        boolean tutorialShown = KeenSharedPreferences.getBoolean(IS_TUTORIAL_SHOWN);
        // A missing extra counts as logged in, which makes the final setup prompt just finish the
        // activity.
        isLoggedIn = getIntent().getBooleanExtra(IS_LOGGED_IN, true);
        boolean forceUpdate = true;
        this.demoHome = KeenAppDefaultsManager.getDemoHome(this, forceUpdate);

        // On recreation the counter and the tutorial positions are restored and the tutorial is
        // not shown again; only a fresh start checks and sets the preference flag.
        if (savedInstanceState != null) {
            featureCounter = savedInstanceState.getInt(FEATURE_COUNTER);
            locationFeatureCounter = savedInstanceState.getIntArray(LOCATION_FEATURE_COUNTER);
            locationAirflowControl = savedInstanceState.getIntArray(LOCATION_AIRFLOW_CONTROL);
            locationFlowModeSwitch = savedInstanceState.getIntArray(LOCATION_FLOW_MODE_SWITCH);
            locationNestSeekbarThumb = savedInstanceState.getIntArray(LOCATION_NEST_SEEKBAR_THUMB);
            locationRoomDetails = savedInstanceState.getIntArray(LOCATION_ROOM_DETAILS);
        } else {
            if (!tutorialShown) {
                showTutorial = true;
                KeenSharedPreferences.putBoolean(IS_TUTORIAL_SHOWN, true);
            }
        }
        KeenAnalyticsManager.trackScreenName("Demo Home Controls");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(FEATURE_COUNTER, featureCounter);
        outState.putIntArray(LOCATION_FEATURE_COUNTER, locationFeatureCounter);
        outState.putIntArray(LOCATION_FLOW_MODE_SWITCH, locationFlowModeSwitch);
        outState.putIntArray(LOCATION_AIRFLOW_CONTROL, locationAirflowControl);
        outState.putIntArray(LOCATION_NEST_SEEKBAR_THUMB, locationNestSeekbarThumb);
        outState.putIntArray(LOCATION_ROOM_DETAILS, locationRoomDetails);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initializeHome runs on every resume, so returning from a room screen rebuilds the
        // adapter and resets the demo home's flow and HVAC modes.
        initializeHome();
    }

    private void initializeHome() {
        // The content is hidden and the loading image shown, then swapped back a few lines below
        // in the same call, since the demo data is local and nothing is awaited.
        analyzeMyHomeButton.setVisibility(View.GONE);
        connectSmartBridgeButton.setVisibility(View.GONE);
        coordinatorLayout.setVisibility(View.GONE);
        loadingImageView.setVisibility(View.VISIBLE);
        homeFeatureCounterLayout.setVisibility(View.VISIBLE);
        // Same rule as checkFeatureCount, without the increment: a counter of 2 formats the
        // counter string with 2, while 4 shows the setup prompt on an orange background.
        if (featureCounter < 4) {
            demoFeatureCounterTextView.setText(String.format(getResources().getString(R.string.demo_features_counter), featureCounter));
        } else {
            demoFeatureCounterTextView.setText(R.string.now_setup_your_home);
            homeFeatureCounterLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.orange));
        }
        coordinatorLayout.setVisibility(View.VISIBLE);
        loadingImageView.setVisibility(View.GONE);
        setHomeStatus();

        // The demo always behaves as if a smart thermostat is connected
        connectSmartThermostatTextView.setVisibility(View.GONE);
        nestInfoLayout.setVisibility(View.VISIBLE);
        thermostatTempTextView.setText(R.string.demo_thermostat_degree);
        thermostatNameTextView.setText(R.string.demo_thermostat_name);
        leafImageView.setVisibility(View.VISIBLE);

        // A new adapter is made on each resume and bound to demoHome with this activity as
        // RoomListener, so room clicks and level changes arrive in the callbacks below.
        roomsAdapter = new RoomsAdapter(DemoHomeActivity.this, demoHome, this, true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(DemoHomeActivity.this, getResources().getInteger(R.integer.room_grid_colum_number));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(roomsAdapter);

        // Fixed demo thermostat values, applied again on every resume before the listener is
        // attached.
        nestSeekbar.setTemperature(72, 10);
        nestSeekbar.setSelectedMinValue(68);
        nestSeekbar.setOnNestSeekbarChangeListener(DemoHomeActivity.this);

        // The demo home is forced back to manual flow and cooling before the views refresh, so the
        // switch starts unchecked after each resume.
        demoHome.setFlowMode("manual");
        demoHome.setHvacMode("cooling");
        updateWeatherInfo();
        updateHvacMode();
        updateFlowMode();

        // Screen width is captured here because the layout listener uses half of it to place the
        // airflow pointer.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final int screenWidth = size.x;

        if (showTutorial) {
            showTutorial = false;
            // Positions are read after layout, when getLocationOnScreen and view sizes hold real
            // values; the listener removes itself first so it runs once.
            nestSeekbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists only from API 16; older devices use the
                    // older method name.
                    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        nestSeekbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        nestSeekbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // Collect the screen positions the tutorial dialog points at
                    demoFeatureCounterTextView.getLocationOnScreen(locationFeatureCounter);
                    // Example: a counter view at x=300 gives 300/2-20=130; y moves to the view's
                    // middle minus 5, so top 100 and height 40 give 115.
                    locationFeatureCounter[0] = locationFeatureCounter[0]/2 - 20;
                    locationFeatureCounter[1] = locationFeatureCounter[1] + demoFeatureCounterTextView.getHeight()/2 - 5;

                    manualAutoSwitch.getLocationOnScreen(locationFlowModeSwitch);
                    // Points at the switch's right edge and vertical middle: left 500 and width
                    // 100 give x 600.
                    locationFlowModeSwitch[0] = locationFlowModeSwitch[0] + manualAutoSwitch.getWidth();
                    locationFlowModeSwitch[1] = locationFlowModeSwitch[1] + manualAutoSwitch.getHeight()/2 - 5;

                    nestSeekbar.getLocationOnScreen(locationNestSeekbarThumb);
                    locationNestSeekbarThumb[1] = locationNestSeekbarThumb[1] + nestSeekbar.getHeight()/2 - 5;

                    recyclerView.getLocationOnScreen(locationAirflowControl);
                    locationAirflowControl[0] = locationAirflowControl[0] + screenWidth/2;
                    // Grid left plus half the screen width plus the adapter's info circle offset,
                    // less 40: grid at 0, width 1080 and circle left 60 give 0+540+60-40=560.
                    locationAirflowControl[0] = locationAirflowControl[0] + roomsAdapter.getRoomLayoutInfoCircleLeft() - 40;
                    locationAirflowControl[1] = locationAirflowControl[1] + roomsAdapter.getRoomLayoutInfoCircleTop();

                    recyclerView.getLocationOnScreen(locationRoomDetails);
                    locationRoomDetails[0] = locationRoomDetails[0] + roomsAdapter.getRoomLayoutVentLeft() + 20;
                    // Needs at least one laid-out child in the grid; y is the grid top plus half
                    // the first child's height.
                    locationRoomDetails[1] = locationRoomDetails[1] + recyclerView.getChildAt(0).getHeight()/2;

                    // Runs only after all five arrays are filled, since the dialog receives them.
                    showDemoFeatures();
                }
            });
        }

    }

    /**
     * Passes the current arrays, so after recreation the restored positions are used without
     * measuring again.
     */
    private void showDemoFeatures() {
        DemoHomeDialogFragment.newInstance(
                locationFeatureCounter,
                locationFlowModeSwitch,
                locationNestSeekbarThumb,
                locationAirflowControl,
                locationRoomDetails)
                .show(getSupportFragmentManager(), ChangeHvacModeDialogFragment.TAG);
    }

    /**
     * Tapping the counter replays the tutorial until four features are tried; after that it is the
     * way out of the demo.
     */
    @OnClick(R.id.home_textview_demofeaturecounter)
    void setupNowClick() {
        if (featureCounter < 4) {
            showDemoFeatures();
        } else {
            // User pressed Setup Now and demo room controls finished.
            // Depending on user login state, we need to move forward in appropriate direction.
            if (isLoggedIn) {
                finish();
            } else {
                startActivity(CreateAccountActivity.newIntent(this));
            }
        }
    }

    private void checkFeatureCount() {
        // Callers guard with their own did… flag, so each feature adds one. After three actions
        // the text shows 3; the fourth switches it to the setup prompt on orange.
        featureCounter++;
        if (featureCounter < 4) {
            demoFeatureCounterTextView.setText(String.format(getResources().getString(R.string.demo_features_counter), featureCounter));
        } else {
            demoFeatureCounterTextView.setText(R.string.now_setup_your_home);
            homeFeatureCounterLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.orange));
        }
    }

    private void setHomeStatus() {
        // The status is fixed to cooling, matching the HVAC mode set in initializeHome.
        nestSeekbar.setMode(Thermostat.HVACMode.COOL);
        homeStatusTextView.setText(R.string.cool);
    }

    private void updateWeatherInfo() {
        temperatureTextView.setText(R.string.demo_degree);
        // The label is the outdoor string, a space, then the demo home's zipcode.
        outdoorTextView.setText(getString(R.string.outdoor) + " " + demoHome.getZipcode());
    }

    private void updateHvacMode() {
        hvacModeView.setHvacMode(demoHome.getHvacMode());
        // Both update methods pass the whole home to the adapter, so the room tiles redraw after
        // any mode change.
        roomsAdapter.homeUpdated(demoHome);
    }

    private void updateFlowMode() {
        // default is manual
        if ("auto".equalsIgnoreCase(demoHome.getFlowMode())) {
            manualAutoSwitch.setChecked(true);
        } else {
            manualAutoSwitch.setChecked(false);
        }
        roomsAdapter.homeUpdated(demoHome);
    }

    @OnClick(R.id.home_switch_manualauto)
    void onManualAutoSwitchChanged() {
        // Reads the state after the click has toggled it: checked means the user just chose auto.
        String flowModeValue = manualAutoSwitch.isChecked() ? "auto" : "manual";

        if (manualAutoSwitch.isChecked()) {
            // Only a switch to auto counts as the flow mode feature, and only the first time;
            // switching back to manual never adds to the counter.
            if (!didFlowModeAction) {
                didFlowModeAction = true;
                DemoInfoDialogFragment.newInstance(getString(R.string.demo_flow_balance_mode_title),
                        getString(R.string.demo_flow_balance_mode_message))
                        .show(getSupportFragmentManager(), DemoInfoDialogFragment.TAG);
                checkFeatureCount();
            }
        }
        // The new mode is stored before updateFlowMode, so the switch and the room tiles both
        // reflect it.
        demoHome.setFlowMode(flowModeValue);
        updateFlowMode();
    }

    @Override
    public void onAddSmartVentClick(int position) {
    }

    @Override
    public void onRoomClicked(int position) {
        // The first room opened counts as the room details feature and starts the room screen with
        // true; later opens pass false.
        if (!didRoomDetailsAction) {
            didRoomDetailsAction = true;
            checkFeatureCount();
            startActivity(DemoRoomActivity.newIntent(DemoHomeActivity.this, demoHome.getRooms().get(position).getId(), true));
        } else {
            startActivity(DemoRoomActivity.newIntent(DemoHomeActivity.this, demoHome.getRooms().get(position).getId(), false));
        }
    }

    @Override
    public void onRoomDeleteClick(Room room) {
        roomsAdapter.removeItem(room);
    }

    @Override
    public void onCreateRoomClick() {
        startActivity(DemoRoomActivity.newIntent(this, null));
    }

    @Override
    public void onRoomTargetLevelChanged(int position, String value) {
        // Target and flow level changes share one flag, so together they count as a single feature
        // and show the airflow dialog once.
        if (!didAirFlowAction) {
            didAirFlowAction = true;
            DemoInfoDialogFragment.newInstance(getString(R.string.demo_room_airflow_title),
                    getString(R.string.demo_room_airflow_message))
                    .show(getSupportFragmentManager(), DemoInfoDialogFragment.TAG);
            checkFeatureCount();
        }
    }

    @Override
    public void onRoomFlowLevelChanged(int position, String value) {
        if (!didAirFlowAction) {
            didAirFlowAction = true;
            DemoInfoDialogFragment.newInstance(getString(R.string.demo_room_airflow_title),
                    getString(R.string.demo_room_airflow_message))
                    .show(getSupportFragmentManager(), DemoInfoDialogFragment.TAG);
            checkFeatureCount();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // A dismissal reported to this activity refreshes the HVAC mode on the mode view and the
        // room tiles.
        updateHvacMode();
    }


    private void showThermostatChooserDialog() {
        EditNestDialogFragment dialog = EditNestDialogFragment.newInstance();
        dialog.setOnDismissListener(this);
        dialog.show(getSupportFragmentManager(), EditNestDialogFragment.TAG);
    }

    private void showChangeHvacModeDialog() {
        ChangeHvacModeDialogFragment changeHvacModeDialogFragment = ChangeHvacModeDialogFragment.newInstance();
        // The chosen mode comes back through onHvacModeChanged, which does nothing in the demo.
        changeHvacModeDialogFragment.setHvacModeChangedListener(this);
        changeHvacModeDialogFragment
                .show(getSupportFragmentManager(), ChangeHvacModeDialogFragment.TAG);
    }

    private void showHvacAwayModeDialog() {
        HvacAwayModeDialogFragment hvacAwayModeDialogFragment = HvacAwayModeDialogFragment.newInstance();
        hvacAwayModeDialogFragment.setHvacAwayModeListener(this);
        hvacAwayModeDialogFragment
                .show(getSupportFragmentManager(), HvacAwayModeDialogFragment.TAG);
    }

    private void showWarningDialog(final boolean isHeating) {
        TemperatureWarningDialogFragment.newInstance(isHeating)
                .show(getSupportFragmentManager(), TemperatureWarningDialogFragment.TAG);
    }

    @Override
    public void onButtonClick(boolean isHeating) {
    }

    @Override
    public void onNestSeekbarValuesChanged(NestSeekbar seekbar, int lowerValue, int upperValue) {
        // The first change of the seekbar counts as the thermostat feature; later changes do
        // nothing in the demo.
        if (!didThermostatAction) {
            didThermostatAction = true;
            DemoInfoDialogFragment.newInstance(getString(R.string.nest_thermostat_title),
                    getString(R.string.demo_thermostat_message))
                    .show(getSupportFragmentManager(), DemoInfoDialogFragment.TAG);
            checkFeatureCount();
        }
    }

    @Override
    public void onHvacModeChanged(Thermostat.HVACMode hvacMode) {
    }
}
