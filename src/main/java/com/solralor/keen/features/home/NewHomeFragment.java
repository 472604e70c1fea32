/*
 * Draws the default home's zoned layout from the stored user and reacts to every control in it.
 * updateHome is the single redraw path: it builds the ZoneAdapter on the first call after a view
 * is created and afterwards only calls homeUpdated; it runs on view creation and on each homes
 * poll. Room and home changes go to the server and, where the reply is used, are written into the
 * current user before homeUpdated. Nest set points go straight to NestAPI and come back through
 * nestUpdateListener, which stores the reported structure or thermostat and redraws. Listeners are
 * added in onResume and removed in onPause, so updates arrive only while the tab is resumed.
 */
package com.solralor.keen.features.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.core.KeenPollingManager;
import com.solralor.keen.customviews.KeenButton;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.datatypes.EcobeeTemperatureCommand;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.HomeAnalysis;
import com.solralor.keen.datatypes.Room;
import com.solralor.keen.datatypes.SetFlowLevelRequestClass;
import com.solralor.keen.datatypes.SetTargetLevelRequestClass;
import com.solralor.keen.datatypes.UpdateHomeRequestClass;
import com.solralor.keen.datatypes.UpdateRoomTargetTemperatureRequest;
import com.solralor.keen.datatypes.User;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.features.BaseFragment;
import com.solralor.keen.features.analyze.AnalyzeMyHomeActivity;
import com.solralor.keen.features.ecobee.EcobeeAuthActivity;
import com.solralor.keen.features.intro.ConnectHubActivity;
import com.solralor.keen.features.nest.API.AccessToken;
import com.solralor.keen.features.nest.API.Listener;
import com.solralor.keen.features.nest.API.NestAPI;
import com.solralor.keen.features.nest.API.NestHome;
import com.solralor.keen.features.nest.API.Structure;
import com.solralor.keen.features.nest.API.Thermostat;
import com.solralor.keen.features.nest.AuthManager;
import com.solralor.keen.features.nest.ClientMetadata;
import com.solralor.keen.features.nest.Settings;
import com.solralor.keen.features.room.AddRoomActivity;
import com.solralor.keen.features.room.RoomActivity;
import com.solralor.keen.features.room.RoomActivity2;
import com.solralor.keen.utils.DialogUtil;
import com.solralor.keen.utils.Utils;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The home tab: the default home's zones and rooms in a ZoneAdapter grid, refreshed by
 * KeenPollingManager while the tab is in front, with the bridge and ecobee banners. Every row
 * action of the adapter is carried out here through the API; the stored home takes a change once
 * the server has accepted it. A Nest thermostat is reached through NestAPI, whose updates are
 * copied into the stored Nest home.
 */
public class NewHomeFragment extends BaseFragment implements ZoneAdapter.RoomListener,
        ZoneAdapter.HvacModeListener, ZoneAdapter.NestListener, ZoneAdapter.EcobeeListener,
        ZoneAdapter.ManualBalanceModeListener, KeenPollingManager.OnHomesReceivedListener,
        KeenPollingManager.OnUserInfoReceivedListener,
        HvacAwayModeDialogFragment.HvacAwayModeListener,
        ChangeHvacModeDialogFragment.HvacModeChangedListener,
        EcobeeWarningDialogFragment.EcobeeModeListener {

    public static final String TAG = "NewHomeFragment";

    @BindView(R.id.homeFragment_recyclerView_rooms)
    RecyclerView recyclerView;

    @BindView(R.id.home_textview_bridgedisconnected)
    KeenTextView bridgeDisconnectedTextView;

    @BindView(R.id.home_button_connectsmartbridge)
    KeenButton connectSmartBridgeButton;

    @BindView(R.id.home_button_analyzemyhome)
    KeenButton analyzeMyHomeButton;

    @BindView(R.id.home_imageview_loading)
    ImageView loadingImageView;

    @BindView(R.id.home_textview_ecobeedisconnected)
    KeenTextView ecobeeDisconnectedTextView;

    /**
     * May be null; onHomesReceived checks it. It is set through the setter or by onAttach.
     */
    private HomeFragmentListener homeFragmentListener;

    /**
     * Set to null in onCreateView and built by updateHome once a zoned home is stored. The
     * callbacks that use it without a check come from its own rows or their dialogs, so it exists
     * when they run.
     */
    private ZoneAdapter zoneAdapter;

    /**
     * Copies the structure and thermostat NestAPI reports for the stored Nest home into it.
     */
    private final Listener nestUpdateListener = new Listener.Builder()
            .setStructureListener(new Listener.StructureListener() {
                @Override
                public void onStructuresUpdated(@NonNull List<Structure> structures) {
                    // Read on every update, so a Nest home removed in the meantime is simply
                    // skipped.
                    NestHome nestHome = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getNestHome();
                    if (nestHome == null) {
                        return;
                    }
                    // Every structure with the stored structure id is applied; the loop does not
                    // stop at the first match, and each match stores and redraws.
                    for (Structure structure : structures) {
                        if (structure.getStructureID().equals(nestHome.getStructureId())) {
                            nestHome.updateNestHome(structure);
                            storeNestHome(nestHome);
                        }
                    }
                }
            })
            .setThermostatListener(new Listener.ThermostatListener() {
                @Override
                public void onThermostatsUpdated(@NonNull List<Thermostat> thermostats) {
                    NestHome nestHome = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getNestHome();
                    // Without a stored thermostat there is no device id to match, so the update is
                    // ignored.
                    if (nestHome == null || nestHome.getThermostat() == null) {
                        return;
                    }
                    for (Thermostat thermostat : thermostats) {
                        if (thermostat.getDeviceID().equals(nestHome.getThermostat().getDeviceID())) {
                            // The reported thermostat replaces the stored one as a whole, not
                            // field by field.
                            nestHome.setThermostat(thermostat);
                            storeNestHome(nestHome);
                        }
                    }
                }
            })
            .build();

    /**
     * Implemented by MainActivity, which refreshes its drawer after each homes update.
     */
    public interface HomeFragmentListener {
        /**
         * Called after updateHome has redrawn for a poll.
         */
        void onHomesReceived();
    }

    public static NewHomeFragment newInstance() {
        return new NewHomeFragment();
    }

    public void setHomeFragmentListener(HomeFragmentListener homeFragmentListener) {
        this.homeFragmentListener = homeFragmentListener;
    }

    /**
     * Asks whether the thermostat to connect is an ecobee or a Nest, then starts that sign-in.
     * The Nest client registration comes from the keen.nest.* settings.
     */
    static void connectSmartThermostat(final Activity activity) {
        // The item order fixes the indices: 0 is ecobee, and any other index is Nest.
        CharSequence[] thermostatKinds = {activity.getString(R.string.ecobee), activity.getString(R.string.nest)};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.connect_smart_thermostat)
                .setItems(thermostatKinds, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            activity.startActivity(EcobeeAuthActivity.newIntent(activity));
                        } else {
                            // A system property that is not set comes back as null and is passed
                            // on as null.
                            ClientMetadata clientMetadata = new ClientMetadata(
                                    System.getProperty("keen.nest.client.id"),
                                    System.getProperty("keen.nest.client.secret"),
                                    System.getProperty("keen.nest.redirect.url"),
                                    System.getProperty("keen.nest.state"));
                            AuthManager.launchAuthFlow(activity, clientMetadata);
                        }
                    }
                })
                .show();
    }

    /**
     * Asks the server to analyze the default home, then shows the analysis.
     */
    static void analyzeMyHome(final BaseActivity activity) {
        Home home = KeenApplication.getInstance().getCurrentUser().getDefaultHome();
        // Shared with HomeFragment, so it works only through the activity; the loading dialog is
        // hidden before either result is shown.
        activity.showLoadingDialog();
        KeenApplication.getInstance().getApi().getHomeAnalysis(home.getId(), new Callback<HomeAnalysis>() {
            @Override
            public void success(HomeAnalysis homeAnalysis, Response response) {
                activity.hideLoadingDialog();
                activity.startActivity(AnalyzeMyHomeActivity.newIntent(activity, homeAnalysis));
            }

            @Override
            public void failure(RetrofitError error) {
                activity.hideLoadingDialog();
                // Unlike onAuthError, no error code is passed to this dialog.
                DialogUtil.showErrorAlertDialog(activity, activity.getString(R.string.error), error.getLocalizedMessage());
            }
        });
    }

    /**
     * The fragment is retained, so after a re-creation it is attached to the new activity, which
     * then becomes the listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeFragmentListener) {
            homeFragmentListener = (HomeFragmentListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_home, container, false);
        ButterKnife.bind(this, view);
        KeenAnalyticsManager.trackScreenName("Home");

        // Zone headers and the manual balance and add-thermostat rows span the whole grid; a
        // room, the add-room cell and the empty cell take one column each.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.room_grid_colum_number));
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with a column count of 2, a zone header at position 0 spans both
                // columns, and the two rooms after it take one column each, side by side.
                switch (recyclerView.getAdapter().getItemViewType(position)) {
                    case ZoneAdapter.ZONE_HEADER_TYPE:
                    case ZoneAdapter.MANUAL_BALANCE_MODE_VIEW_TYPE:
                    case ZoneAdapter.ADD_SMART_THERMOSTAT_TYPE:
                        return gridLayoutManager.getSpanCount();
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // A new view gets a new adapter, made by updateHome with this view's context.
        zoneAdapter = null;
        // With no zoned home stored yet, only the loading image shows; the first poll that stores
        // one builds the adapter.
        updateHome();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        KeenPollingManager keenPollingManager = KeenApplication.getInstance().getKeenPollingManager();
        // Removed again in onPause, so polls reach this tab only while it is in front.
        keenPollingManager.addHomeListener(this);
        // User-info polls refresh the stored user and the ecobee banner.
        keenPollingManager.addUserInfoListener(this);
        // Signs in again on every resume, because onPause removed the update listener.
        connectNest();
        // The outdoor weather of the default home's zip code is fetched each time the tab shows.
        getWeather();
    }

    @Override
    public void onPause() {
        KeenPollingManager keenPollingManager = KeenApplication.getInstance().getKeenPollingManager();
        keenPollingManager.removeHomeListener();
        keenPollingManager.removeUserInfoListener();
        // Stops copying Nest updates while the tab is not in front.
        NestAPI.getInstance().removeUpdateListener(nestUpdateListener);
        super.onPause();
    }

    /**
     * Shows the stored zoned home, or only the loading image while none is stored yet, and sets
     * the connect-bridge and analyze buttons and the bridge banner from the default home's bridge.
     * The toolbar shows the stored outdoor weather and the unassociated-sensor warning.
     */
    private void updateHome() {
        User user = KeenApplication.getInstance().getCurrentUser();
        updateWeatherInfo();
        checkNoSensorState();
        // Checked before anything else, because the adapter is given the zoned home and
        // hasNothingConnected reads it.
        if (user.getZonedHome() == null) {
            loadingImageView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        loadingImageView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        Home home = user.getDefaultHome();
        // Built once per view with this view's context; later redraws reuse it through
        // homeUpdated.
        if (zoneAdapter == null) {
            zoneAdapter = new ZoneAdapter(user.getZonedHome(), getContext(), home);
            zoneAdapter.setRoomListener(this);
            zoneAdapter.setHvacModeListener(this);
            zoneAdapter.setNestListener(this);
            zoneAdapter.setEcobeeListener(this);
            zoneAdapter.setManualBalanceModeListener(this);
            recyclerView.setAdapter(zoneAdapter);
        } else {
            zoneAdapter.homeUpdated();
        }

        // The connect button shows only while the home has no bridge; the analyze button shows
        // only while nothing at all is connected.
        connectSmartBridgeButton.setVisibility(home.getBridge() == null ? View.VISIBLE : View.GONE);
        analyzeMyHomeButton.setVisibility(hasNothingConnected() ? View.VISIBLE : View.GONE);
        // A bridge that exists but is not connected shows the banner; a home with no bridge shows
        // the connect button instead.
        if (home.getBridge() != null && !home.getBridge().isConnected()) {
            bridgeDisconnectedTextView.setVisibility(View.VISIBLE);
        } else {
            bridgeDisconnectedTextView.setVisibility(View.GONE);
        }
    }

    /**
     * With a Nest home and a stored Nest token, signs NestAPI in with the token and then listens
     * for its updates. A failed sign-in leaves the stored Nest values on screen.
     */
    private void connectNest() {
        NestHome nestHome = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getNestHome();
        AccessToken accessToken = Settings.loadAuthToken(getContext());
        // Without both a Nest home and a token there is nothing to sign in with or to update.
        if (nestHome == null || accessToken == null) {
            return;
        }
        NestAPI.getInstance().authenticate(accessToken, new NestAPI.AuthenticationListener() {
            @Override
            public void onAuthenticationSuccess() {
                // The answer may come after onPause, which has already removed the listener.
                if (isResumed()) {
                    NestAPI.getInstance().addUpdateListener(nestUpdateListener);
                }
            }

            @Override
            public void onAuthenticationFailure(int responseCode) {
            }
        });
    }

    /**
     * Stores the Nest home on the default home and in the zones' other zone, then redraws.
     */
    private void storeNestHome(NestHome nestHome) {
        User user = KeenApplication.getInstance().getCurrentUser();
        user.updateNestHome(nestHome);
        user.getZonedHome().updateOtherNestHome(nestHome);
        // Nest updates can arrive while no zoned home has been shown yet, and so before the
        // adapter exists.
        if (zoneAdapter != null) {
            zoneAdapter.homeUpdated();
        }
    }

    /**
     * Temperatures are stored and sent in Celsius; the seekbars report the unit they show.
     */
    private float toCelsius(float temperature) {
        if (Utils.isCelsius(getContext())) {
            return temperature;
        }
        // Example: 68 °F gives (68 - 32) * 5 / 9 = 20 °C; in Celsius mode the value passes
        // unchanged.
        return (temperature - 32f) * 5f / 9f;
    }

    @OnClick(R.id.home_button_connectsmartbridge)
    void onConnectSmartBridgeButtonClick() {
        startActivity(ConnectHubActivity.newIntent(getContext(), false));
    }

    @OnClick(R.id.home_button_analyzemyhome)
    void onAnalyzeMyHomeButtonClick() {
        analyzeMyHome((BaseActivity) getActivity());
    }

    @OnClick(R.id.home_textview_ecobeedisconnected)
    void onEcobeeDisconnectedClick() {
        // The banner reconnects ecobee through the same sign-in that the thermostat chooser
        // starts.
        startActivity(EcobeeAuthActivity.newIntent(getContext()));
    }

    @Override
    public void onHomesReceived() {
        updateHome();
        if (homeFragmentListener != null) {
            homeFragmentListener.onHomesReceived();
        }
    }

    @Override
    public void onAuthError(RetrofitError error) {
        // Passes the error code as well, unlike the dialog in analyzeMyHome.
        DialogUtil.showErrorAlertDialog(getActivity(), getString(R.string.error), error.getLocalizedMessage(), Utils.getErrorCode(error));
    }

    @Override
    public void onUserInfoReceived(User user) {
        User currentUser = KeenApplication.getInstance().getCurrentUser();
        // The received user is merged into the current one first, so the banner reflects its new
        // ecobee state.
        currentUser.updateUser(getContext(), user);
        ecobeeDisconnectedTextView.setVisibility(currentUser.isEcobeeConnected() ? View.GONE : View.VISIBLE);
    }

    /**
     * A home with neither a bridge nor a smart thermostat is described on the room form and
     * analyzed from it; any other home has room controls.
     */
    private static boolean hasNothingConnected() {
        User user = KeenApplication.getInstance().getCurrentUser();
        // Reads the zoned home, so it is only called once one is stored, as updateHome and the
        // room rows ensure. Example: no bridge and no thermostat in any zone gives true, while a
        // bridge alone or one thermostat gives false.
        return user.getDefaultHome().getBridge() == null && !user.getZonedHome().isThereAnyThermostat();
    }

    /**
     * A room of a home with nothing connected opens its form, any other room its controls.
     */
    @Override
    public void onRoomClicked(Room room) {
        if (hasNothingConnected()) {
            startActivity(RoomActivity.newIntent(getContext(), room.getId()));
        } else {
            startActivity(RoomActivity2.newIntent(getContext(), room.getId()));
        }
    }

    @Override
    public void onCreateRoomClick(String relationId) {
        startActivity(AddRoomActivity.createRoomWithZoneId(getContext(), relationId));
    }

    /**
     * Opens the room with its device picker already started.
     */
    @Override
    public void onAddSmartVentClick(Room room) {
        startActivity(RoomActivity2.newIntent(getContext(), room.getId(), true));
    }

    @Override
    public void onAddSmartThermostatClick() {
        connectSmartThermostat(getActivity());
    }

    /**
     * Once the server has deleted the room, the default home's copy of it leaves the list.
     */
    @Override
    public void onRoomDeleteClick(final Room room) {
        showLoadingDialog();
        KeenApplication.getInstance().getApi().deleteRoom(room.getId(), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                hideLoadingDialog();
                // Looks the room up again by id in the default home and passes that object to the
                // adapter for removal.
                zoneAdapter.removeItem(KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(room.getId()));
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingDialog();
                showError(error);
            }
        });
    }

    /**
     * For the level calls: the new levels arrive with the next poll, and a failure is shown.
     */
    private final Callback<Void> levelCallback = new Callback<Void>() {
        @Override
        public void success(Void aVoid, Response response) {
        }

        @Override
        public void failure(RetrofitError error) {
            showError(error);
        }
    };

    /**
     * Sets every vent of the room to the level. The vents' new levels arrive with the next poll.
     */
    @Override
    public void onRoomTargetLevelChanged(int level, String roomId) {
        KeenApplication.getInstance().getApi().setRoomLevel(roomId, new SetTargetLevelRequestClass(level), levelCallback);
    }

    /**
     * The room's new flow level arrives with the next poll.
     */
    @Override
    public void onRoomFlowLevelChanged(int level, String roomId) {
        KeenApplication.getInstance().getApi().setFlowLevel(roomId, new SetFlowLevelRequestClass(level), levelCallback);
    }

    @Override
    public void onTargetTemperatureChanged(int temperature, final String roomId) {
        // Converted once and reused, so the stored value equals the one sent. Example: 70 in
        // Fahrenheit mode sends and stores about 21.11.
        final float targetTemperature = toCelsius(temperature);
        KeenApplication.getInstance().getApi().updateRoomTargetTemperature(roomId, new UpdateRoomTargetTemperatureRequest(targetTemperature), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                User user = KeenApplication.getInstance().getCurrentUser();
                // The stored home changes only after the server has accepted the temperature; a
                // failure only shows the error.
                user.getDefaultHome().updateRoomTargetTemperature(roomId, targetTemperature);
                user.storeHome();
                zoneAdapter.homeUpdated();
            }

            @Override
            public void failure(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * The home's HVAC mode ("heating", "cooling" or "off") for a zone without a thermostat.
     */
    @Override
    public void onHvacModeChanged(String hvacMode) {
        Home home = KeenApplication.getInstance().getCurrentUser().getDefaultHome();
        UpdateHomeRequestClass updateHomeRequestClass = new UpdateHomeRequestClass.Builder().hvacMode(hvacMode).build();
        KeenApplication.getInstance().getApi().updateHome(home.getId(), updateHomeRequestClass, new Callback<Home>() {
            @Override
            public void success(Home home, Response response) {
                // Takes both the home id and the HVAC mode from the server's reply rather than
                // from the request.
                KeenApplication.getInstance().getCurrentUser().updateDefaultHomeHvacMode(home.getId(), home.getHvacMode());
                zoneAdapter.homeUpdated();
            }

            @Override
            public void failure(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * On means the "auto" flow mode, off "manual".
     */
    @Override
    public void onManualBalanceSwitchChanged(boolean isEnabled) {
        Home home = KeenApplication.getInstance().getCurrentUser().getDefaultHome();
        UpdateHomeRequestClass updateHomeRequestClass = new UpdateHomeRequestClass.Builder().flowMode(isEnabled ? "auto" : "manual").build();
        KeenApplication.getInstance().getApi().updateHome(home.getId(), updateHomeRequestClass, new Callback<Home>() {
            @Override
            public void success(Home home, Response response) {
                // As with the HVAC mode, the flow mode from the reply is stored, and a failure
                // only shows the error.
                KeenApplication.getInstance().getCurrentUser().updateDefaultHomeFlowMode(home.getId(), home.getFlowMode());
                zoneAdapter.homeUpdated();
            }

            @Override
            public void failure(RetrofitError error) {
                showError(error);
            }
        });
    }

    @Override
    public void setTargetTemperatureF(String deviceId, long targetTemperature) {
        // Passed on unchanged as a long; unlike the ecobee commands, nothing is converted here,
        // and no reply is handled.
        NestAPI.getInstance().setTargetTemperatureF(deviceId, targetTemperature);
    }

    @Override
    public void setTargetTemperatureC(String deviceId, long targetTemperature) {
        NestAPI.getInstance().setTargetTemperatureC(deviceId, targetTemperature);
    }

    @Override
    public void setTargetTemperatureLowF(String deviceId, long targetTemperatureLow) {
        NestAPI.getInstance().setTargetTemperatureLowF(deviceId, targetTemperatureLow);
    }

    @Override
    public void setTargetTemperatureHighF(String deviceId, long targetTemperatureHigh) {
        NestAPI.getInstance().setTargetTemperatureHighF(deviceId, targetTemperatureHigh);
    }

    @Override
    public void setTargetTemperatureLowC(String deviceId, long targetTemperatureLow) {
        NestAPI.getInstance().setTargetTemperatureLowC(deviceId, targetTemperatureLow);
    }

    @Override
    public void setTargetTemperatureHighC(String deviceId, long targetTemperatureHigh) {
        NestAPI.getInstance().setTargetTemperatureHighC(deviceId, targetTemperatureHigh);
    }

    @Override
    public void onShowHvacAwayModeDialog() {
        HvacAwayModeDialogFragment hvacAwayModeDialogFragment = HvacAwayModeDialogFragment.newInstance();
        // The user's answer comes back to this fragment as its HvacAwayModeListener, in
        // onButtonClick.
        hvacAwayModeDialogFragment.setHvacAwayModeListener(this);
        hvacAwayModeDialogFragment.show(getFragmentManager(), HvacAwayModeDialogFragment.TAG);
    }

    @Override
    public void onShowChangeHvacModeDialog() {
        ChangeHvacModeDialogFragment changeHvacModeDialogFragment = ChangeHvacModeDialogFragment.newInstance();
        // The chosen mode comes back through onHvacModeChanged(Thermostat.HVACMode), not the
        // String overload.
        changeHvacModeDialogFragment.setHvacModeChangedListener(this);
        changeHvacModeDialogFragment.show(getFragmentManager(), ChangeHvacModeDialogFragment.TAG);
    }

    @Override
    public void onShowWarningDialog(boolean isCelsius) {
        // No listener is set, so nothing here reacts to how this dialog is closed.
        TemperatureWarningDialogFragment.newInstance(isCelsius)
                .show(getFragmentManager(), TemperatureWarningDialogFragment.TAG);
    }

    /**
     * Yes sets the Nest home's structure home; the seekbar follows once NestAPI reports the
     * structure. The dragged values were not sent while the Nest home is away, so the seekbar goes
     * back to the thermostat's values whatever the answer.
     */
    @Override
    public void onButtonClick(boolean isApproved) {
        NestHome nestHome = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getNestHome();
        if (isApproved && nestHome != null) {
            NestAPI.getInstance().setAwayState(nestHome.getStructureId(), Structure.AwayState.HOME);
        }
        zoneAdapter.homeUpdated();
    }

    /**
     * Asked while the Nest thermostat is off. OFF keeps it off; any other mode is sent to the
     * thermostat. The seekbar goes back to the thermostat's values until NestAPI reports the
     * change.
     */
    @Override
    public void onHvacModeChanged(Thermostat.HVACMode hvacMode) {
        NestHome nestHome = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getNestHome();
        // Example: choosing HEAT with a stored thermostat sends HEAT to that device id; choosing
        // OFF, or having no stored Nest thermostat, sends nothing.
        if (hvacMode != Thermostat.HVACMode.OFF && nestHome != null && nestHome.getThermostat() != null) {
            NestAPI.getInstance().setHVACMode(nestHome.getThermostat().getDeviceID(), hvacMode);
        }
        zoneAdapter.homeUpdated();
    }

    /**
     * The other set point keeps the thermostat's current value.
     */
    @Override
    public void onHeatCommand(Device thermostat, float targetTemp) {
        // Example: dragging the heat point to 70 in Fahrenheit mode sends heat 21.11 together with
        // the stored cool set point unchanged.
        showEcobeeWarning(thermostat, new EcobeeTemperatureCommand.Builder()
                .heatSetPoint(toCelsius(targetTemp))
                .coolSetPoint(thermostat.getCoolSetPoint())
                .build());
    }

    @Override
    public void onCoolCommand(Device thermostat, float targetTemp) {
        showEcobeeWarning(thermostat, new EcobeeTemperatureCommand.Builder()
                .heatSetPoint(thermostat.getHeatSetPoint())
                .coolSetPoint(toCelsius(targetTemp))
                .build());
    }

    @Override
    public void onHeatCoolCommand(Device thermostat, float targetTempLow, float targetTempHigh) {
        // Both values are converted: the low value becomes the heat set point and the high value
        // the cool set point.
        showEcobeeWarning(thermostat, new EcobeeTemperatureCommand.Builder()
                .heatSetPoint(toCelsius(targetTempLow))
                .coolSetPoint(toCelsius(targetTempHigh))
                .build());
    }

    /**
     * The hold is sent only when the user confirms it.
     */
    private void showEcobeeWarning(Device thermostat, EcobeeTemperatureCommand command) {
        // The thermostat id and the command travel inside the dialog and come back in
        // onUserApproveHvacModeChange.
        EcobeeWarningDialogFragment ecobeeWarningDialogFragment = EcobeeWarningDialogFragment.newInstance(
                getString(R.string.warning), getString(R.string.ecobee_hold_message), thermostat.getId(), command);
        ecobeeWarningDialogFragment.setEcobeeModeListener(this);
        ecobeeWarningDialogFragment.show(getFragmentManager(), EcobeeWarningDialogFragment.TAG);
    }

    /**
     * The thermostat's new set points arrive with the next poll.
     */
    @Override
    public void onUserApproveHvacModeChange(String thermostatId, EcobeeTemperatureCommand ecobeeTemperatureCommand) {
        showLoadingDialog();
        // The loading dialog covers the hold request; a success changes nothing locally.
        KeenApplication.getInstance().getApi().holdTemperatureForThermostat(thermostatId, ecobeeTemperatureCommand, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                hideLoadingDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingDialog();
                showError(error);
            }
        });
    }
}
