/*
 * Drives a single-room screen with two modes. With a room id it shows that room's devices and lets
 * the user rename, identify, remove, re-level and filter them, add more devices, or change the
 * room's control mode. Without a room id it is a creation screen that only shows devices picked
 * for a room that doesn't exist yet, with every device view disabled. Device order comes from
 * sortVents, which keeps a remembered id order, and then updateVentsLayout, which moves sensors
 * first and rebuilds all child views. Server calls go through Retrofit callbacks, and their
 * results are written back into the current user's default home and stored. The home poller
 * refreshes the room and the bridge banner only between onResume and onPause.
 */
package com.solralor.keen.features.room;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.core.KeenPollingManager;
import com.solralor.keen.customviews.CustomToolbar;
import com.solralor.keen.customviews.DeviceView;
import com.solralor.keen.customviews.IdentifyDeviceNotificationBar;
import com.solralor.keen.customviews.KeenRepeaterView;
import com.solralor.keen.customviews.KeenRoomByRoomSettingsView;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.customviews.KeenThermostatSensorView;
import com.solralor.keen.customviews.KeenVentView;
import com.solralor.keen.customviews.sensors.EcobeeSensorView;
import com.solralor.keen.customviews.sensors.KeenHomeSensorView;
import com.solralor.keen.customviews.sensors.SensorView;
import com.solralor.keen.datatypes.AddDeleteDeviceRequestClass;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.datatypes.DeviceCommand;
import com.solralor.keen.datatypes.DeviceProviderMatcher;
import com.solralor.keen.datatypes.DeviceTypeMatcher;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.Room;
import com.solralor.keen.datatypes.SendDeviceLevelRequestClass;
import com.solralor.keen.datatypes.SmartFilterRequest;
import com.solralor.keen.datatypes.UpdateDeviceRequest;
import com.solralor.keen.datatypes.User;
import com.solralor.keen.datatypes.dto.DeviceDtoParcelImpl;
import com.solralor.keen.datatypes.usecases.EditNameUseCase;
import com.solralor.keen.datatypes.usecases.UpdateRoomControlModeUseCase;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.features.devices.keenhome.AddKeenHomeDevicesActivity;
import com.solralor.keen.features.ecobee.EcobeeAuthActivity;
import com.solralor.keen.features.keenhome.IdentifySensorDialogFragment;
import com.solralor.keen.features.vents.SmartFilterDialog;
import com.solralor.keen.schedule.ScheduleActivity;
import com.solralor.keen.utils.DialogUtil;
import com.solralor.keen.utils.ReactiveUtils;
import com.solralor.keen.utils.Utils;
import com.solralor.keen.utils.tag.ClassTag;
import com.solralor.keen.webservice.ReactiveKeenApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the listener for every child device view, the smart filter dialog and the home poller,
 * so all callbacks arrive here on the activity's own state.
 */
public class RoomActivity2 extends BaseActivity implements SeekBar.OnSeekBarChangeListener, KeenVentView.KeenVentViewListener,
        KeenPollingManager.OnHomesReceivedListener, KeenRepeaterView.KeenRepeaterViewListener,
        SmartFilterDialog.SmartFilterDialogListener, SensorView.SensorViewListener,
        KeenHomeSensorView.KeenSensorViewListener, KeenThermostatSensorView.KeenThermostatSensorViewListener,
        KeenRoomByRoomSettingsView.KeenRoomByRoomSettingsViewListener, KeenPollingManager.OnUserInfoReceivedListener {

    /**
     * Intent extra key for the room id; a missing value puts the screen in room creation mode.
     */
    private static final String ROOM_ID = "roomId";
    /**
     * Intent extra key; when true, the device picker opens on first creation.
     */
    private static final String ADD_SMART_VENT = "addSmartVent";
    /**
     * Delay in milliseconds between the filter alert finishing its slide-in and being hidden.
     */
    private static final int FILTER_ADDED_ANIMATION_DURATION_HIDE = 5000;
    /**
     * Slide duration in milliseconds for the bridge banner and the filter alert.
     */
    private static final int ANIMATION_DURATION = 300;
    private static final String TAG = new ClassTag(RoomActivity2.class).toString();

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.room_layout_vents)
    LinearLayout ventsLayout;
    @BindView(R.id.room_layout_view_schedule)
    View viewSchedule;
    @BindView(R.id.room_layout_schedule)
    View scheduleLayout;
    @BindView(R.id.room_textview_filter_added)
    TextView smartFilterAddedAlert;
    @BindView(R.id.room_textview_bridgedisconnected)
    KeenTextView bridgeDisconnectedTextView;
    @BindView(R.id.identify_device_notification_bar)
    IdentifyDeviceNotificationBar identifyDeviceNotificationBar;
    @BindView(R.id.room_textview_ecobeedisconnected)
    KeenTextView ecobeeDisconnectedTextView;

    /**
     * Null means room creation mode; it is read once from the intent in onCreate.
     */
    private String roomId = null;
    /**
     * Looked up from the default home by roomId; stays null in creation mode or if the id is not
     * in the home.
     */
    private Room room = null;
    /**
     * Devices in display order, rebuilt by sortVents and re-sorted in place by updateVentsLayout;
     * in creation mode it holds only the picked devices.
     */
    private List<Device> vents;
    /**
     * Ids sent in the last add request, kept so the success handler can report them to analytics.
     */
    private List<String> deviceIdsToAdd;
    /**
     * Set in onActivityResult; onCreate skips initRoom when it is true.
     */
    private boolean isActivityResult = false;
    /**
     * Room id of the last add request, used to look up the room again when this.room is null.
     */
    private String newRoomId;
    /**
     * Posts the delayed hide of the smart filter alert.
     */
    private Handler hideHandler;
    /**
     * Remembered display order by device id. Ids are only appended, in sortVents, and never
     * removed, so the order survives poll refreshes.
     */
    private List<String> orderedVentIds;
    /**
     * The most recently added room settings view; each layout rebuild that adds one replaces it.
     */
    private KeenRoomByRoomSettingsView keenRoomByRoomSettingsView;

    /**
     * Shared by createRoom and updateRoom: both show the loader, and both success and failure
     * close it.
     */
    private Callback<Room> updateRoomCallback = new Callback<Room>() {
        @Override
        public void success(Room room, Response response) {
            // The room returned by the server replaces its copy in the default home, and the home
            // is persisted before the loader closes.
            KeenApplication.getInstance().getCurrentUser().getDefaultHome().updateRoom(room.getId(), room);
            // Persists the home after the room swap so the stored copy matches the server's
            // response.
            KeenApplication.getInstance().getCurrentUser().storeHome();
            hideLoadingDialog();
        }

        @Override
        public void failure(RetrofitError error) {
            hideLoadingDialog();
            DialogUtil.showErrorAlertDialog(RoomActivity2.this, getString(R.string.error), error.getLocalizedMessage());
        }
    };

    /**
     * Opens the screen without the device picker.
     */
    public static Intent newIntent(Context context, String roomId) {
        return newIntent(context, roomId, false);
    }

    /**
     * A null roomId gives a room creation screen; showDiscoveredSmartVent opens the device picker
     * when the screen is first created.
     */
    public static Intent newIntent(Context context, String roomId, boolean showDiscoveredSmartVent) {
        Intent intent = new Intent(context, RoomActivity2.class);
        intent.putExtra(ROOM_ID, roomId);
        intent.putExtra(ADD_SMART_VENT, showDiscoveredSmartVent);
        return intent;
    }

    /**
     * Saves state only in creation mode with at least one picked device, since an existing room is
     * reloaded from the home instead.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // SAVE ORDERED SMART VENTS
        if (roomId == null && vents != null && vents.size() != 0) {
            // putParcelableArrayList needs an ArrayList of Parcelable, while vents is typed as
            // List, so the devices are copied into one.
            ArrayList<Device> copyVent = new ArrayList<>();

            for (Device vent : vents) {
                copyVent.add(vent);
            }
            outState.putParcelableArrayList("vents", copyVent);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Order matters: ButterKnife must bind the views before the toolbar listener and any layout
     * code use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_room2);

        ButterKnife.bind(this);

        hideHandler = new Handler();
        orderedVentIds = new ArrayList<>();

        toolbar.setClickListener(new CustomToolbar.ToolbarClickListener() {
            @Override
            public void onLeftActionClicked() {
                onBackPressed();
            }

            @Override
            public void onRightActionClicked() {
                // The toolbar's right action opens room editing for the same roomId.
                startActivity(AddRoomActivity.update(RoomActivity2.this, roomId));
            }
        });

        roomId = getIntent().getStringExtra(ROOM_ID);

        // Checking savedInstanceState keeps the picker from reopening each time the screen is
        // re-created, for example after rotation.
        if (savedInstanceState == null && getIntent().getBooleanExtra(ADD_SMART_VENT, false)) {
            startActivityForResult(AddKeenHomeDevicesActivity.intent(this, roomId), AddKeenHomeDevicesActivity.SELECTED_VENTS_REQUEST);
        }

        // An id not found in the default home leaves room null, and nothing is drawn until a poll
        // finds it.
        if (roomId != null) {
            KeenAnalyticsManager.trackScreenName("Room View");
            room = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(roomId);

            if (room != null && !isActivityResult) {
                initRoom();
            }
        } else if (savedInstanceState != null) {
            // Room creation mode: a re-created screen shows the devices picked before.
            vents = new ArrayList<>();
            fetchVentsFromBundle(savedInstanceState);
            updateVentsLayout();
        }
    }

    /**
     * Runs the bridge check once right away, then registers for polls so later home updates
     * refresh this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        checkBridgeConnectionStatus();

        KeenPollingManager keenPollingManager = KeenApplication.getInstance().getKeenPollingManager();
        keenPollingManager.addHomeListener(this);
        keenPollingManager.addUserInfoListener(this);
    }

    /**
     * Unregisters both listeners before super.onPause, so no poll result reaches the screen while
     * it is paused.
     */
    @Override
    public void onPause() {
        KeenPollingManager keenPollingManager = KeenApplication.getInstance().getKeenPollingManager();

        keenPollingManager.removeHomeListener();
        keenPollingManager.removeUserInfoListener();

        super.onPause();
    }

    /**
     * Title, then order, then views; sortVents must run before updateVentsLayout so remembered
     * positions are applied first.
     */
    private void initRoom() {
        toolbar.setTitle(room.getNickname());
        vents = room.getDevices();
        sortVents();
        updateVentsLayout();
    }

    // THIS METHOD SHOULD BE CALLED IN INIT ROOM AND AFTER KeenPollingManager.onHomesReceived()
    private void sortVents() {
        // Two passes: first take devices in remembered id order, then append any device not yet
        // seen and remember its id. With orderedVentIds [b, a] and vents [a, c, b], the result is
        // [b, a, c] and orderedVentIds becomes [b, a, c].
        List<Device> orderedVents = new ArrayList<>();

        for (String id : orderedVentIds) {
            for (int i = 0; i < vents.size(); i++) {
                // Ids are compared ignoring case; only the first match of each remembered id is
                // taken.
                if (id.equalsIgnoreCase(vents.get(i).getId())) {
                    orderedVents.add(vents.get(i));
                    // Removing the match leaves only unseen devices for the second pass; the inner
                    // loop stops at once, so the shifted indexes are never read.
                    vents.remove(i);
                    break;
                }
            }
        }

        for (Device vent : vents) {
            orderedVentIds.add(vent.getId());
            orderedVents.add(vent);
        }

        // In room mode the new order is written back to the room, so later lookups of
        // room.getDevices see the same order.
        vents = orderedVents;

        if (room != null)
            room.setDevices(vents);
    }

    /**
     * The new room is created under the default home's id; the shared callback stores the result.
     */
    private void createRoom(Room room) {
        showLoadingDialog();
        KeenApplication.getInstance().getApi().createRoom(KeenApplication.getInstance().getCurrentUser().getDefaultHome().getId(), room, updateRoomCallback);
    }

    /**
     * The endpoint takes the existing room's id, and the body is the partial room passed in, such
     * as one carrying only a control mode.
     */
    private void updateRoom(Room room) {
        showLoadingDialog();
        KeenApplication.getInstance().getApi().updateRoom(this.room.getId(), room, updateRoomCallback);
    }

    /**
     * Clears and rebuilds all device views each call, so any view state held only by the old views
     * is lost.
     */
    private void updateVentsLayout() {
        ventsLayout.removeAllViews();

        // Sensors go before every other type, and a thermostat sensor is placed before a plain
        // sensor. Collections.sort is stable, so other devices keep their sortVents order. For
        // [vent A, sensor S, thermostat sensor T, repeater R] the result is [T, S, A, R].
        Collections.sort(vents, new Comparator<Device>() {
            @Override
            public int compare(Device o, Device o2) {
                if ("sensor".equals(o.getType())) {
                    if ("sensor".equals(o2.getType())) {
                        if (o.isThermostat()) return -1;
                        else if (o2.isThermostat()) return 1;
                        else return 0;
                    } else {
                        return -1;
                    }
                } else if ("sensor".equals(o2.getType())) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        // The room settings view follows the last sensor of each run of sensors
        Device lastSensor = null;
        // Devices of type thermostat fall to default and get no view of their own; they only feed
        // the thermostat sensor view. Unknown types are skipped too.
        for (Device device : vents) {
            switch (device.getType()) {
                case "vent":
                    // A vent or repeater that follows sensors first closes that sensor run with
                    // the settings view. With [T, S, A, R], the views come out as T, S, settings,
                    // A, R.
                    if (lastSensor != null) addRoomByRoomThermostatSettings();
                    KeenVentView keenVentView = new KeenVentView(this);
                    keenVentView.setDevice(device);
                    keenVentView.setListener(this);
                    // Views in creation mode are disabled because the devices don't belong to a
                    // saved room yet.
                    if (room == null) keenVentView.setEnabled(false);
                    ventsLayout.addView(keenVentView);
                    lastSensor = null;
                    break;
                case "repeater":
                    if (lastSensor != null) addRoomByRoomThermostatSettings();
                    KeenRepeaterView keenRepeaterView = new KeenRepeaterView(this);
                    keenRepeaterView.setDevice(device);
                    keenRepeaterView.setListener(this);
                    if (room == null) keenRepeaterView.setEnabled(false);
                    ventsLayout.addView(keenRepeaterView);
                    lastSensor = null;
                    break;
                case "sensor":
                    if (device.isThermostat()) {
                        KeenThermostatSensorView keenThermostatSensorView = new KeenThermostatSensorView(this);
                        keenThermostatSensorView.setSensor(device);
                        // Pairs the thermostat sensor with the first device of type thermostat in
                        // the list; if none exists, no thermostat is set.
                        for (Device d : vents) {
                            if ("thermostat".equals(d.getType())) {
                                keenThermostatSensorView.setThermostat(d);
                                break;
                            }
                        }
                        keenThermostatSensorView.setKeenThermostatSensorViewListener(this);
                        if (room == null) keenThermostatSensorView.setEnabled(false);
                        ventsLayout.addView(keenThermostatSensorView);
                    } else {
                        // Splits plain sensors by provider: this app's own sensors get one view,
                        // and any other provider gets the second view. The matcher calls back with
                        // the device to show.
                        new DeviceProviderMatcher(device).match(new DeviceProviderMatcher.KeenHomeOrOtherMatchCallback() {
                            @Override
                            public void keenHome(Device device) {
                                KeenHomeSensorView keenHomeSensorView = new KeenHomeSensorView(RoomActivity2.this);
                                keenHomeSensorView.setDevice(device);
                                keenHomeSensorView.setSensorViewListener(RoomActivity2.this);
                                if (room == null) keenHomeSensorView.setEnabled(false);
                                ventsLayout.addView(keenHomeSensorView);
                            }

                            @Override
                            public void other(Device device) {
                                EcobeeSensorView ecobeeSensorView = new EcobeeSensorView(RoomActivity2.this);
                                ecobeeSensorView.setDevice(device);
                                ecobeeSensorView.setSensorViewListener(RoomActivity2.this);
                                if (room == null) ecobeeSensorView.setEnabled(false);
                                ventsLayout.addView(ecobeeSensorView);
                            }
                        });
                    }
                    // Marks an open sensor run so the next non-sensor device, or the end of the
                    // list, adds the settings view.
                    lastSensor = device;
                    break;
                default:
                    break;
            }
        }

        // Closes a sensor run that reaches the end of the list, so a room with only sensors still
        // gets its settings view.
        if (lastSensor != null) addRoomByRoomThermostatSettings();
    }

    private void addRoomByRoomThermostatSettings() {
        // In room creation mode there is no room to set yet, so no settings view is added.
        if (room == null) return;
        // Replaces the field with the newest view; onControlModeSelected and the mode switch after
        // adding devices act on this one.
        keenRoomByRoomSettingsView = new KeenRoomByRoomSettingsView(this);
        // The vent flag is passed along with the mode; onControlModeSelected refuses the
        // target-temperature mode for a room with no vent.
        keenRoomByRoomSettingsView.setControlMode(room.getControlMode(), room.isThereAnyVent());
        keenRoomByRoomSettingsView.setKeenRoomByRoomSettingsViewListener(this);
        ventsLayout.addView(keenRoomByRoomSettingsView);
    }

    private void fetchVentsFromBundle(Bundle extras) {
        // The "vents" key matches the one used in onSaveInstanceState. It is read from the
        // picker's result extras, or from the saved state of a re-created creation screen.
        ArrayList<Device> copyVent = extras.getParcelableArrayList("vents");
        if (copyVent != null) {
            // In creation mode the list is started fresh, so a second pick replaces the first.
            // With a room, picked devices are appended to the room's current list.
            if (room == null) vents = new ArrayList<>();
            for (Device vent : copyVent) {
                vents.add(vent);
            }
        }
        // Applies the remembered order and appends the new ids at the end, so newly picked devices
        // show after the existing ones.
        sortVents();
    }


    /**
     * Any request code counts; only the result code is checked before the extras are read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            isActivityResult = true;
            Bundle extras = data.getExtras();
            fetchVentsFromBundle(extras);
            // Passes the screen's roomId, which is null in creation mode; that value decides
            // whether the room is updated on the server or the picks are only shown.
            addDevicesToRoom(roomId);
        }
    }

    /**
     * Three checks run in order and the first failure shows its warning: no bridge, bridge not
     * activated, bridge not connected.
     */
    @OnClick(R.id.room_textview_addsmartvent)
    void onAddSmarterVentClick() {
        Home home = KeenApplication.getInstance().getCurrentUser().getDefaultHome();
        if (home.getBridge() == null) {
            DialogUtil.showErrorAlertDialog(this, getString(R.string.warning), getString(R.string.you_have_to_connect_a_smart_bridge_to_add_devices));
            return;
        }

        if (!home.getBridge().isActivated()) {
            DialogUtil.showErrorAlertDialog(this, getString(R.string.warning), getString(R.string.your_bridge_is_not_activated));
            return;
        }

        if (!home.getBridge().isConnected()) {
            DialogUtil.showErrorAlertDialog(this, getString(R.string.warning), getString(R.string.your_bridge_is_not_connected));
            return;
        }

        // Passes the room's id when a room is loaded so the picker works for that room; in
        // creation mode it opens without one.
        if (room != null)
            startActivityForResult(AddKeenHomeDevicesActivity.intent(this, room.getId()), AddKeenHomeDevicesActivity.SELECTED_VENTS_REQUEST);
        else
            startActivityForResult(AddKeenHomeDevicesActivity.intent(this), AddKeenHomeDevicesActivity.SELECTED_VENTS_REQUEST);
    }

    /**
     * Needs a loaded room; it reads room.getId directly.
     */
    @OnClick(R.id.room_layout_view_schedule)
    void onScheduleClick() {
        startActivity(ScheduleActivity.newIntent(this, room.getId()));
    }

    /**
     * Only closes the screen; changes were already sent by each action.
     */
    @OnClick(R.id.room_button_done)
    void onDoneButtonClick() {
        finish();
    }

    /**
     * In creation mode nothing is sent: the picks are only redrawn. With a room id and no devices,
     * it returns without a request.
     */
    private void addDevicesToRoom(String roomId) {
        if (roomId != null) {
            newRoomId = roomId;
            if (vents == null || vents.isEmpty()) {
                return;
            }
        } else {
            // SHOW COPIED ORDERED VENTS IF ITS ROOM CREATION MODE
            updateVentsLayout();
            return;
        }
        // The request carries the id of every device in vents, which after fetchVentsFromBundle
        // includes the devices already in the room as well as the new ones.
        List<String> deviceIdsToAdd = new ArrayList<>();
        for (Device d : vents) {
            deviceIdsToAdd.add(d.getId());
        }
        // The loader is shown only for a loaded room, and both result handlers hide it.
        if (room != null)
            showLoadingDialog();

        this.deviceIdsToAdd = deviceIdsToAdd;

        // A room in manual mode switches to target temperature once a sensor is added
        boolean switchToTargetMode = false;
        for (Device d : vents) {
            if ("sensor".equals(d.getType())) {
                switchToTargetMode = "manual".equals(room.getControlMode());
                break;
            }
        }
        // The anonymous callback below can capture only an effectively final local, and
        // switchToTargetMode is reassigned in the loop, so its final value is copied here.
        boolean shouldSwitchRoomToTargetMode = switchToTargetMode;

        KeenApplication.getInstance().getApi()
                .addDevicesToRoom(roomId, new AddDeleteDeviceRequestClass(deviceIdsToAdd), new Callback<Room>() {
                    @Override
                    public void success(Room room, Response response) {
                        // When the room was manual and a sensor was in the list, the mode is
                        // changed to target-temperature first, and the screen is refreshed only
                        // after that change succeeds.
                        if (shouldSwitchRoomToTargetMode) {
                            new UpdateRoomControlModeUseCase(room, "target-temperature").invoke(new UpdateRoomControlModeUseCase.Callback() {
                                @Override
                                public void onSuccess(Room room) {
                                    onAddDevicesToRoomSuccess(room);
                                    // Runs after onAddDevicesToRoomSuccess has rebuilt the layout,
                                    // so it updates the settings view created in that rebuild.
                                    keenRoomByRoomSettingsView.setControlMode("target-temperature", room.isThereAnyVent());
                                }

                                @Override
                                public void onError(Error error) {
                                    onAddDevicesToRoomError(error.getMessage());
                                }
                            });
                        } else {
                            onAddDevicesToRoomSuccess(room);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        onAddDevicesToRoomError(error.getLocalizedMessage());
                    }
                });
    }

    /**
     * Closes the loader before showing the message, for both the add request and the mode switch
     * failures.
     */
    private void onAddDevicesToRoomError(String errorMsg) {
        hideLoadingDialog();
        DialogUtil.showErrorAlertDialog(RoomActivity2.this, getString(R.string.error), errorMsg);
    }

    /**
     * Reports the added ids, then a vent count, then updates the local home. The count uses
     * vents.size() before vents is replaced.
     */
    private void onAddDevicesToRoomSuccess(Room room) {
        hideLoadingDialog();
        Map<String, Object> eventParams = new HashMap<>();
        // In creation mode this.room is null, so the id from the request is reported instead.
        eventParams.put("room_id", this.room != null ? this.room.getId() : newRoomId);
        eventParams.put("vent_ids", deviceIdsToAdd);
        KeenAnalyticsManager.trackEvent("Vents Added", eventParams);
        eventParams.clear();
        eventParams.put("vent_count", vents.size());
        KeenAnalyticsManager.registerUser(KeenApplication.getInstance().getCurrentUser().getId(), eventParams);
        // Creation path: the new room is looked up by newRoomId, given the locally picked devices,
        // stored, and the screen closes.
        if (this.room == null) {
            this.room = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(newRoomId);
            this.room.updateVents(vents);
            KeenApplication.getInstance().getCurrentUser().storeHome();
            finish();
        } else {
            // Room path: the server's device list replaces both the stored room's devices and the
            // screen list, then the views are rebuilt.
            this.room = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(newRoomId);
            this.room.updateVents(room.getDevices());
            vents = room.getDevices();
            KeenApplication.getInstance().getCurrentUser().storeHome();
            updateVentsLayout();
        }
    }

    //--------Vent Interaction
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Nothing happens during a drag; only the release in onStopTrackingTouch changes the progress.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // YOU CANT MAKE THE VENT ANY PERCENTAGE YOU WANT
        // THE SMART VENT TAKES THE LEVELS AT FIXED STEPS.
        // FULL -> 3/4 -> 1/2 -> 1/4 -> CLOSE
        // THE FOLLOWING CODE BLOCK WILL DO THAT
        int progress = seekBar.getProgress();
        // Each step is the midpoint of a 25-wide band, with edges at 12, 37, 62 and 87. For
        // example 12 becomes 0, 13 becomes 25, 40 becomes 50 and 88 becomes 100.
        if (progress <= 12) seekBar.setProgress(0);
        else if (12 < progress && progress <= 37) seekBar.setProgress(25);
        else if (37 < progress && progress <= 62) seekBar.setProgress(50);
        else if (62 < progress && progress <= 87) seekBar.setProgress(75);
        else if (87 < progress) seekBar.setProgress(100);
    }
    //--------------------------------------------------------------------------------


    // EDIT DEVICE NAME
    @Override
    public void onEditDeviceName(String deviceViewId) {
        // Looks the device up in the loaded room. The four arguments to the use case supply the
        // current name, the rename dialog, the server update and the local store, and invoke
        // reports success, error or cancel.
        Device device = room.getDeviceById(deviceViewId);

        new EditNameUseCase(
                new EditNameUseCase.NameProvider() {
                    @Override
                    public String getName() {
                        return device.getName();
                    }
                },
                callback -> DialogUtil.showRenameDeviceAlertDialog(RoomActivity2.this, device, new DialogUtil.RenameDeviceDialogCallback() {
                    @Override
                    public void onRename(String name) {
                        callback.onSuccess(name);
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }
                }),
                (String name, EditNameUseCase.UpdateNameRequest.Callback callback) -> {
                    // The loader shown here is hidden on the error paths in this step and in the
                    // store step; a 200 response leaves it to the store step.
                    showLoadingDialog();
                    KeenApplication.getInstance().getApi().updateDevice(deviceViewId, new UpdateDeviceRequest(name), new Callback<Void>() {
                        @Override
                        public void success(Void aVoid, Response response) {
                            // Only status 200 counts as success. Any other status that reaches
                            // this callback, such as 204, closes the loader and is reported as an
                            // error with the status number formatted into the message.
                            if (response.getStatus() == HttpURLConnection.HTTP_OK) {
                                callback.onSuccess();
                            } else {
                                hideLoadingDialog();
                                callback.onError(new EditNameUseCase.Error() {
                                    @Override
                                    public String getLocalizedMessage() {
                                        return String.format(getString(R.string.invalid_response_status_code_error_message), response.getStatus());
                                    }
                                });
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            hideLoadingDialog();
                            callback.onError(new EditNameUseCase.Error() {
                                @Override
                                public String getLocalizedMessage() {
                                    return error.getLocalizedMessage();
                                }
                            });
                        }
                    });
                },
                (String name, EditNameUseCase.StoreNameRequest.Callback callback) -> {
                    // The local copy is renamed and the home stored without another server call.
                    hideLoadingDialog();
                    device.setName(name);
                    KeenApplication.getInstance().getCurrentUser().storeHome();
                    callback.onSuccess();
                }).invoke(new EditNameUseCase.Callback() {
            @Override
            public void onSuccess() {
                // Every DeviceView child whose device id matches is given the renamed device
                // again, so its label updates without a full rebuild.
                for (int i = 0; i < ventsLayout.getChildCount(); i++) {
                    View view = ventsLayout.getChildAt(i);
                    if (view instanceof DeviceView) {
                        DeviceView deviceView = (DeviceView) view;
                        if (deviceView.getDevice().getId().equals(device.getId())) {
                            deviceView.setDevice(device);
                        }
                    }
                }
            }

            @Override
            public void onError(EditNameUseCase.Error error) {
                DialogUtil.showErrorAlertDialog(RoomActivity2.this, getString(R.string.error), error.getLocalizedMessage());
            }

            @Override
            public void onCancel() {
                // do nothing
            }
        });
    }
    //end region

    // DELETE DEVICE
    @Override
    public void onDeleteFromSystem(String id) {
        // Sends the unjoin command for the device, then removes it locally. This differs from
        // onDeleteFromRoom, which only detaches the device from the room.
        List<String> arrIds = new ArrayList<String>();
        arrIds.add(id);

        showLoadingDialog();
        KeenApplication.getInstance().getApi().sendCommandToDevice(id, new DeviceCommand(DeviceCommand.DEVICE_COMMAND_UNJOIN), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                hideLoadingDialog();
                // The stored room is fetched again by roomId, so the stored home and the on-screen
                // list are both edited. Only the first case-insensitive id match is removed from
                // each.
                List<Device> currentVents = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(roomId).getDevices();

                for (int i = 0; i < currentVents.size(); i++) {
                    if (currentVents.get(i).getId().equalsIgnoreCase(id)) {
                        currentVents.remove(i);
                        break;
                    }
                }

                for (int i = 0; i < vents.size(); i++) {
                    if (vents.get(i).getId().equalsIgnoreCase(id)) {
                        vents.remove(i);
                        break;
                    }
                }

                Map<String, Object> eventParams = new HashMap<>();
                eventParams.put("room_id", room.getId());
                eventParams.put("vent_ids", arrIds);
                KeenAnalyticsManager.trackEvent("Device Deleted", eventParams);
                eventParams.clear();
                // A delete always reports a count of 1, since one id is sent.
                eventParams.put("vent_count", 1);
                KeenAnalyticsManager.registerUser(KeenApplication.getInstance().getCurrentUser().getId(), eventParams);

                KeenApplication.getInstance().getCurrentUser().storeHome();
                updateVentsLayout();
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingDialog();
                DialogUtil.showErrorAlertDialog(RoomActivity2.this, getString(R.string.error), error.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onDeleteFromRoom(String id) {
        // Detaches one device from the room on the server, then removes its first match from the
        // stored room and from the screen list, stores the home and redraws.
        List<String> arrIds = new ArrayList<String>();
        arrIds.add(id);

        showLoadingDialog();
        KeenApplication.getInstance().getApi()
                .deleteDevicesFromRoom(roomId, new AddDeleteDeviceRequestClass(arrIds), new Callback<Void>() {
                    @Override
                    public void success(Void aVoid, Response response) {
                        hideLoadingDialog();
                        List<Device> currentVents = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(roomId).getDevices();

                        for (int i = 0; i < currentVents.size(); i++) {
                            if (currentVents.get(i).getId().equalsIgnoreCase(id)) {
                                currentVents.remove(i);
                                break;
                            }
                        }

                        for (int i = 0; i < vents.size(); i++) {
                            if (vents.get(i).getId().equalsIgnoreCase(id)) {
                                vents.remove(i);
                                break;
                            }
                        }

                        KeenApplication.getInstance().getCurrentUser().storeHome();
                        updateVentsLayout();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        hideLoadingDialog();
                        DialogUtil.showErrorAlertDialog(RoomActivity2.this, getString(R.string.error), error.getLocalizedMessage());
                    }
                });
    }

    @Override
    public void onDeleteFromRoom(String sensorId, String thermostatId) {
        // Sends the sensor and its thermostat together in one request.
        List<String> arrIds = new ArrayList<String>();
        arrIds.add(sensorId);
        arrIds.add(thermostatId);

        showLoadingDialog();
        KeenApplication.getInstance().getApi()
                .deleteDevicesFromRoom(roomId, new AddDeleteDeviceRequestClass(arrIds), new Callback<Void>() {
                    @Override
                    public void success(Void aVoid, Response response) {
                        hideLoadingDialog();
                        // Both ids go to the server, and both the sensor and the thermostat are
                        // removed from both lists.
                        List<Device> currentVents = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(roomId).getDevices();

                        // Iterating from the end lets remove(i) run without skipping the element
                        // that shifts into place, so every match of either id goes.
                        for (int i = currentVents.size() - 1; i >= 0; i--) {
                            if (currentVents.get(i).getId().equalsIgnoreCase(sensorId) || currentVents.get(i).getId().equalsIgnoreCase(thermostatId)) {
                                currentVents.remove(i);
                            }
                        }

                        for (int i = vents.size() - 1; i >= 0; i--) {
                            if (vents.get(i).getId().equalsIgnoreCase(sensorId) || vents.get(i).getId().equalsIgnoreCase(thermostatId)) {
                                vents.remove(i);
                            }
                        }

                        KeenApplication.getInstance().getCurrentUser().storeHome();
                        updateVentsLayout();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        hideLoadingDialog();
                        DialogUtil.showErrorAlertDialog(RoomActivity2.this, getString(R.string.error), error.getLocalizedMessage());
                    }
                });
    }
    //end region

    // IDENTIFY VENT
    @Override
    public void onIdentifySmartVent(Device device) {
        // Vent and sensor identify requests share one flow.
        onIdentifyDevice(device);
    }

    @Override
    public void onIdentifySensor(Device device) {
        onIdentifyDevice(device);
    }

    /**
     * Shows the notification bar in progress, sends the identify command through the reactive
     * wrapper with the 1000 ms argument, and then shows success or failure on the main thread.
     */
    private void onIdentifyDevice(Device device) {
        identifyDeviceNotificationBar.setVisibility(View.VISIBLE);
        // bringToFront keeps the bar above the other views while it is shown.
        identifyDeviceNotificationBar.bringToFront();
        identifyDeviceNotificationBar.showProgress();

        ReactiveUtils.waitOnce(new ReactiveKeenApi(KeenApplication.getInstance().getApi())
                        .sendCommandToDevice(device.getId(), new DeviceCommand(DeviceCommand.DEVICE_COMMAND_IDENTIFY)), 1000L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    // On failure the bar names the device and hides after 4000 ms.
                    @Override
                    public void onError(Throwable e) {
                        identifyDeviceNotificationBar.showFailure(device.getName());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                identifyDeviceNotificationBar.setVisibility(View.GONE);
                            }
                        }, 4000);
                    }

                    // For a sensor the bar hides after 1000 ms and then opens the sensor identify
                    // dialog; for any other device it just hides after 4000 ms.
                    @Override
                    public void onComplete() {
                        identifyDeviceNotificationBar.showSuccess(device.getName());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                identifyDeviceNotificationBar.setVisibility(View.GONE);
                                if (DeviceTypeMatcher.isSensor(device)) {
                                    IdentifySensorDialogFragment.newInstance(new DeviceDtoParcelImpl(device)).show(getSupportFragmentManager(), IdentifySensorDialogFragment.TAG);
                                }
                            }
                        }, DeviceTypeMatcher.isSensor(device) ? 1000 : 4000);
                    }
                });
    }

    //end region

    @Override
    public void onSeekbarChanged(String deviceId, int deviceLevel) {
        // Sends the level chosen in the device view; neither callback does anything, so the result
        // is not shown to the user.
        KeenApplication.getInstance().getApi().sendDeviceLevel(deviceId, new SendDeviceLevelRequestClass(deviceLevel), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    // SMART FILTER
    @Override
    public void onAddSmartFilter(String deviceId) {
        // Opens the filter dialog in add mode; a choice there returns through onAddFilterSelected.
        showAddNewSmartFilterDialog(deviceId);
    }

    /**
     * needToChange selects between the replace dialog and the one saying no change is needed.
     */
    @Override
    public void onReplaceSmartFilter(String deviceId, boolean needToChange) {
        if (needToChange)
            showSmartFilterNeedsToBeChangedDialog(deviceId);
        else
            showSmartFilterNoNeedToChangeDialog();
    }

    /**
     * Removes the filter on the server; success only closes the loader, and failure also shows the
     * error.
     */
    @Override
    public void onDeleteSmartFilter(String deviceId) {
        showLoadingDialog();
        KeenApplication.getInstance().getApi().addRemoveSmartFilter(deviceId, SmartFilterRequest.remove(), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {

                hideLoadingDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingDialog();
                DialogUtil.showErrorAlertDialog(RoomActivity2.this, getString(R.string.error), error.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onHomesReceived() {
        // Polling hands back fresh room data. Running sortVents again keeps the on-screen order
        // the user already saw, because orderedVentIds persists across refreshes. A room no longer
        // in the home (removed elsewhere) keeps what the screen shows.
        if (roomId != null && KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(roomId) != null) {
            room = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(roomId);
            vents = room.getDevices();
            sortVents();
            updateVentsLayout();
        }
        checkBridgeConnectionStatus();
    }

    /**
     * Shows the banner only when a bridge exists and is disconnected, and hides it when there is
     * no bridge or it is connected. The visibility checks stop the same animation from starting
     * again on every poll.
     */
    private void checkBridgeConnectionStatus(){
        Home home = KeenApplication.getInstance().getCurrentUser().getDefaultHome();
        if (home.getBridge() != null && !home.getBridge().isConnected()) {
            // Slides the banner down by its own height; showAnimator makes it visible as the slide
            // starts.
            if (bridgeDisconnectedTextView.getVisibility()==View.GONE)
                bridgeDisconnectedTextView.animate().translationY(bridgeDisconnectedTextView.getHeight()).setDuration(ANIMATION_DURATION).setListener(showAnimator);
        }
        else{
            // Slides the banner back to 0; hideAnimator sets it to GONE only when the slide ends.
            if (bridgeDisconnectedTextView.getVisibility()==View.VISIBLE)
                bridgeDisconnectedTextView.animate().translationY(0).setDuration(ANIMATION_DURATION).setListener(hideAnimator);
        }
    }


    /**
     * Only the start callback acts, so the banner is visible for the whole slide-in.
     */
    Animator.AnimatorListener showAnimator = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            bridgeDisconnectedTextView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };
    /**
     * Only the end callback acts, so the banner stays visible until the slide-out is done.
     */
    Animator.AnimatorListener hideAnimator = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            bridgeDisconnectedTextView.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };


    /**
     * All three filter dialogs share one fragment tag.
     */
    private void showAddNewSmartFilterDialog(String smartFilterId) {
        SmartFilterDialog.addNew(smartFilterId).show(getSupportFragmentManager(), "SmartFilterDialog");
    }

    private void showSmartFilterNeedsToBeChangedDialog(String smartFilterId) {
        SmartFilterDialog.needsToBeChanged(smartFilterId).show(getSupportFragmentManager(), "SmartFilterDialog");
    }

    private void showSmartFilterNoNeedToChangeDialog() {
        SmartFilterDialog.noNeedToChange().show(getSupportFragmentManager(), "SmartFilterDialog");
    }

    /**
     * The loader is shown before the request; addFilter's callbacks close it.
     */
    @Override
    public void onAddFilterSelected(String deviceId) {
        showLoadingDialog();
        addFilter(deviceId);
    }

    @Override
    public void onReplaceFilterSelected(String deviceId) {
        showLoadingDialog();
        // This text is set before the request and stays on the view afterwards, in place of the
        // layout's own "added" text that onAddFilterSelected shows.
        smartFilterAddedAlert.setText(getString(R.string.you_have_replaced_your_smart_filter_with_a_fresh_one));
        addFilter(deviceId);
    }


    /**
     * Sends the add-filter request. On success the alert slides in, then is hidden after
     * FILTER_ADDED_ANIMATION_DURATION_HIDE. On failure the loader closes and no message is shown.
     */
    private void addFilter(String deviceId) {
        KeenApplication.getInstance().getApi().addRemoveSmartFilter(deviceId, SmartFilterRequest.addFilter(), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                hideLoadingDialog();
                // The alert is made visible as the slide starts, then moves down by its own
                // height.
                smartFilterAddedAlert.animate().translationY(smartFilterAddedAlert.getHeight()).setDuration(ANIMATION_DURATION).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        smartFilterAddedAlert.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The offset is reset to 0 after the slide ends, so the alert sits at its
                        // layout position until it hides.
                        smartFilterAddedAlert.setTranslationY(0);
                        // After 5000 ms the alert is set to GONE, and its animation listener is
                        // cleared.
                        hideHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                smartFilterAddedAlert.animate().translationY(0).setDuration(ANIMATION_DURATION).setListener(null);
                                smartFilterAddedAlert.setVisibility(View.GONE);
                            }
                        }, FILTER_ADDED_ANIMATION_DURATION_HIDE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingDialog();
            }
        });
    }
    //end region

    @Override
    public void onShopSelected() {
        // Opens the shop page in the system browser and records the visit as a screen name.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example"));
        KeenAnalyticsManager.trackScreenName("Shop For Smart Vents");
        startActivity(browserIntent);
    }

    @Override
    public void onAuthError(RetrofitError error) {
        // The dialog also gets the error code that Utils takes from the Retrofit error.
        DialogUtil.showErrorAlertDialog(RoomActivity2.this, getString(R.string.error), error.getLocalizedMessage(), Utils.getErrorCode(error));
    }

    @Override
    public void onControlModeSelected(String selectedControlMode) {
        // A room with no vent can't use target temperature: the view is put back to manual and an
        // info dialog is shown, and no request is sent.
        if (selectedControlMode.equals("target-temperature") && !room.isThereAnyVent()) {
            keenRoomByRoomSettingsView.setControlMode("manual", false);
            RoomByRoomSettingInfoDialogFragment.newInstance()
                    .show(getSupportFragmentManager(), RoomByRoomSettingInfoDialogFragment.TAG);
        } else {
            // Sends a room built with only the control mode; the shared callback then stores the
            // server's room.
            updateRoom(new Room.Builder().controlMode(selectedControlMode).build());
        }
    }

    @Override
    public void onUserInfoReceived(User user) {
        // Merges the polled user into the current user before its connection flag is read.
        User currentUser = KeenApplication.getInstance().getCurrentUser();
        currentUser.updateUser(this, user);

        // The disconnected banner for the other provider is shown whenever the merged user reports
        // no connection; tapping it opens that provider's sign-in screen.
        if (currentUser.isEcobeeConnected()) {
            ecobeeDisconnectedTextView.setVisibility(View.GONE);
        } else {
            ecobeeDisconnectedTextView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.room_textview_ecobeedisconnected)
    void onEcobeeDisconnectedClick() {

        startActivity(EcobeeAuthActivity.newIntent(this));
    }
}
