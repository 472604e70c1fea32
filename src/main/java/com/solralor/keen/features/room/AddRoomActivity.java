/*
 * Lets the user create a room in the current user's default home, or change the nickname and zone
 * of an existing one, picking a thermostat zone or the other entry from a spinner. Static
 * factories put the start options into the intent. onCreate reads them and fills the spinner from
 * the zoned home; in edit mode onResume selects the room's zone and guards against moving it. Done
 * sends a create or update request whose shared callback stores the server's room in the cached
 * home, then attaches any passed devices in turn before closing. The loading dialog is shown
 * before each request and hidden on each finishing or failing branch.
 */
package com.solralor.keen.features.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.customviews.CustomToolbar;
import com.solralor.keen.datatypes.AddDeleteDeviceRequestClass;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.datatypes.Room;
import com.solralor.keen.datatypes.Zone;
import com.solralor.keen.datatypes.usecases.UpdateRoomControlModeUseCase;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.utils.DialogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddRoomActivity extends BaseActivity {

    private static final String TAG = "AddRoomActivity";
    public static final int NEW_ROOM_WITH_DEVICE = 101;
    /**
     * Result extra key that finishActivity(String) fills with the room id after a device is
     * attached through addDevice.
     */
    public static final String NEWLY_CREATED_ROOM_ID = "NEWLY_CREATED_ROOM_ID";
    /**
     * Intent extra keys shared by the static factory methods, which write them, and onCreate,
     * which reads them back.
     */
    private static final String THERMOSTAT = "thermostat";
    private static final String SENSOR = "sensor";
    private static final String ZONE_ID = "zone_id";
    private static final String ROOM_ID = "room_id";
    private static final String DEVICE = "device";

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.add_room_edittext_nickname)
    EditText nameEditText;

    @BindView(R.id.add_room_spinner_roomtype)
    Spinner roomSpinner;

    @BindView(R.id.add_room_button_create)
    Button createButton;

    /**
     * Zones of the zoned home in their list order. bindZones adds one spinner label per zone in
     * that same order, so a spinner position below zones.size() is also an index into this list.
     */
    private List<Zone> zones;
    private String zoneId;
    /**
     * Devices passed in the start intent; each is null unless its factory supplied it.
     * createRoomCallback attaches whichever are present after the room is saved.
     */
    private Device sensor;
    private Device thermostat;
    private Device device;
    private String roomId;
    /**
     * The room being edited, or null when creating. It decides between createRoom and updateRoom,
     * and between addRoom and updateRoom on the cached home.
     */
    private Room room;

    private Callback<Room> createRoomCallback = new Callback<Room>() {
        // The callback's room parameter is the server's copy and shadows the field, hence
        // AddRoomActivity.this.room for the edited room. The cached default home gets the new room
        // added or the old id replaced, and storeHome persists it before any device is attached.
        @Override
        public void success(Room room, Response response) {
            //Add room to home
            if (AddRoomActivity.this.room == null) {
                KeenApplication.getInstance().getCurrentUser().getDefaultHome().addRoom(room);
                KeenApplication.getInstance().getCurrentUser().storeHome();
            } else {
                KeenApplication.getInstance().getCurrentUser().getDefaultHome().updateRoom(AddRoomActivity.this.room.getId(), room);
                KeenApplication.getInstance().getCurrentUser().storeHome();
            }

            // Device attachment runs in priority order: a thermostat first (addThermostat chains
            // to addSensor itself when a sensor was also passed), else a lone sensor, else a
            // generic device. Each branch is responsible for hiding the dialog and finishing.
            if (thermostat != null) {
                addThermostat(room.getId());
            } else if (sensor != null) {
                addSensor(room.getId());
            } else if (device != null) {
                addDevice(room.getId());
            } else {
                // With no device to attach, finish() is called without setResult, so a caller
                // waiting for a result gets the default RESULT_CANCELED.
                hideLoadingDialog();
                finish();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // On failure the screen stays open with the user's input, so Done can be pressed
            // again.
            hideLoadingDialog();
            DialogUtil.showErrorAlertDialog(AddRoomActivity.this, getString(R.string.error), error.getLocalizedMessage());
        }
    };

    public static Intent create(Context context) {
        return new Intent(context, AddRoomActivity.class);
    }

    /**
     * Starting with a room id switches the screen to edit mode, and onResume fills the form from
     * the cached room.
     */
    public static Intent update(Context context, String roomId) {
        Intent intent = new Intent(context, AddRoomActivity.class);
        intent.putExtra(ROOM_ID, roomId);
        return intent;
    }

    /**
     * Either device may be null; a null Parcelable extra reads back as null in onCreate.
     */
    public static Intent createRoomWithDevice(Context context, Device thermostat, Device sensor) {
        Intent intent = new Intent(context, AddRoomActivity.class);
        intent.putExtra(THERMOSTAT, thermostat);
        intent.putExtra(SENSOR, sensor);
        return intent;
    }

    public static Intent createRoomWithDevice(Context context, Device device) {
        Intent intent = new Intent(context, AddRoomActivity.class);
        intent.putExtra(DEVICE, device);
        return intent;
    }

    /**
     * bindZones matches zoneId against thermostat ids to preselect that thermostat's zone.
     */
    public static Intent createRoomWithZoneId(Context context, String zoneId) {
        Intent intent = new Intent(context, AddRoomActivity.class);
        intent.putExtra(ZONE_ID, zoneId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_room);

        ButterKnife.bind(this);
        thermostat = getIntent().getParcelableExtra(THERMOSTAT);
        sensor = getIntent().getParcelableExtra(SENSOR);
        device = getIntent().getParcelableExtra(DEVICE);
        zoneId = getIntent().getStringExtra(ZONE_ID);
        roomId = getIntent().getStringExtra(ROOM_ID);
        // room is looked up even when roomId is null; the rest of the class treats a null result
        // as create mode.
        room = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(roomId);

        KeenAnalyticsManager.trackScreenName("Create Room View");
        // bindZones must follow the extra reads because its preselection depends on sensor and
        // zoneId.
        bindZones();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Edit-mode setup runs here, after onCreate has built the spinner adapter. It repeats on
        // every resume, re-reading the room from cache and re-installing the selection guard.
        if(!TextUtils.isEmpty(roomId)){
            initRoom(roomId);
        }
    }

    private void initRoom(String roomId) {

        createButton.setText(getString(R.string.done));
        room = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(roomId);
        Log.d(TAG, room.getNickname());
        toolbar.setTitle(String.format(getString(R.string.add_room_update_title), room.getNickname()));
        nameEditText.setText(room.getNickname());
        // The current selection is the fallback when no zone's thermostat id equals the room's
        // thermostat zone id.
        int selectedIndex = roomSpinner.getSelectedItemPosition();
        if (zones != null) {
            for (int i = 0; i < zones.size(); i++) {
                Zone z = zones.get(i);
                Device thermostat = z.getThermostat();
                if (thermostat != null) {
                    if (thermostat.getId().equals(room.getThermostatZoneId())) {
                        roomSpinner.setSelection(i);
                        selectedIndex = i;
                        break;
                    }
                }
            }
        }

        final int finalSelectedIndex = selectedIndex;

        // Rooms holding a thermostat or at least one sensor are pinned to their zone: picking any
        // other position shows a warning and restores finalSelectedIndex. For example, with
        // finalSelectedIndex 1, choosing 0 warns and resets to 1; that reset calls back with
        // position 1, which passes silently, so it does not loop.
        roomSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (AddRoomActivity.this.room != null) {
                    if (AddRoomActivity.this.room.getThermostat() != null || AddRoomActivity.this.room.getSensorCount() > 0) {
                        if (finalSelectedIndex != position) {
                            DialogUtil.showErrorAlertDialog(AddRoomActivity.this, getString(R.string.warning), getString(R.string.you_cannot_move_a_room_containing_a_thermostat_to_a_zone_that_the_thermostat_is_not_associated_with));
                            roomSpinner.setSelection(finalSelectedIndex);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds the zone labels and the initial choice. Each zone contributes its thermostat's name,
     * or the other label when it has no thermostat, and the other label is appended if the last
     * label is not already it. A zone matching the sensor's thermostat id or zoneId is
     * preselected, and the zoneId match is checked later in each pass. With neither input, the
     * last zone's index is used. For zones [thermostat T1, no thermostat], the labels are [T1,
     * other] and index 1 is selected.
     */
    private void bindZones() {
        zones = KeenApplication.getInstance().getCurrentUser().getZonedHome().getZones();

        List<String> spinnerItems = new ArrayList<>();
        int selectedIndex = 0;
        // A null zone list leaves the adapter empty, and onDoneButtonClick then rejects the save
        // because nothing is selected.
        if (zones != null) {
            for (Zone z : zones) {
                if (z.getThermostat() != null) {
                    spinnerItems.add(z.getThermostat().getName());

                    if (sensor != null && z.getThermostat().getId().equals(sensor.getThermostatId())) {
                        //Item for this thermostat at spinner
                        selectedIndex = zones.indexOf(z);
                    }

                    if (!TextUtils.isEmpty(zoneId) && z.getThermostat().getId().equals(zoneId)) {
                        //Item for this thermostat at spinner
                        selectedIndex = zones.indexOf(z);
                    }
                } else {
                    spinnerItems.add(getString(R.string.other));
                }
            }
            if (!spinnerItems.get(spinnerItems.size() - 1).equals(getString(R.string.other))) {
                spinnerItems.add(getString(R.string.other));
            }

            if (sensor == null && TextUtils.isEmpty(zoneId)) {
                selectedIndex = zones.size() - 1;
            }
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.item_spinner, spinnerItems);

        spinnerAdapter.setDropDownViewResource(R.layout.item_spinner);

        roomSpinner.setAdapter(spinnerAdapter);
        roomSpinner.setSelection(selectedIndex);
        // A passed-in sensor fixes the zone to its thermostat's zone, so the user cannot change
        // it.
        if (sensor != null) {
            roomSpinner.setEnabled(false);
        }

        //Disable if there is only a single option to choose from
        if (spinnerItems.size() == 1) {
            roomSpinner.setEnabled(false);
        }
    }

    /**
     * Validates the form, then builds a Room carrying only the nickname and a thermostat zone id.
     * The id is empty for the other entry, otherwise it is the id of the thermostat whose name
     * equals the selected label. Names are compared, so if two thermostats share a name, the later
     * zone in the list wins.
     */
    @OnClick(R.id.add_room_button_create)
    void onDoneButtonClick() {
        if (TextUtils.isEmpty(nameEditText.getText().toString())) {
            DialogUtil.showErrorAlertDialog(AddRoomActivity.this, getString(R.string.warning), getString(R.string.you_should_enter_a_nickname));
            return;
        }
        // getSelectedItem is null when the adapter is empty, as when the zoned home has no zones.
        if (roomSpinner == null || roomSpinner.getSelectedItem() == null) {
            DialogUtil.showErrorAlertDialog(AddRoomActivity.this, getString(R.string.warning), getString(R.string.you_should_select_a_type));
            return;
        }
        Room r = new Room.Builder()
                .nickname(nameEditText.getText().toString())
                .build();

        if (roomSpinner.getSelectedItem().equals(getString(R.string.other))) {
            r.setThermostatZoneId("");
        } else {
            for (Zone z : zones) {
                Device t = z.getThermostat();
                if (t != null && t.getName().equals(roomSpinner.getSelectedItem())) {
                    r.setThermostatZoneId(t.getId());
                }
            }
        }

        if (this.room == null) {
            createRoom(r);
        } else {
            updateRoom(r);
        }
    }

    /**
     * The loading dialog stays up until createRoomCallback or a device step hides it.
     */
    private void createRoom(final Room room) {
        showLoadingDialog();

        KeenApplication.getInstance().getApi().createRoom(KeenApplication.getInstance().getCurrentUser().getDefaultHome().getId(), room, createRoomCallback);
    }

    /**
     * The cache is written only on success, with the server's version, by createRoomCallback.
     */
    private void updateRoom(Room room) {
        showLoadingDialog();

        // The edited room's own id is sent along with the new nickname and zone id.
        KeenApplication.getInstance().getApi().updateRoom(this.room.getId(), room, createRoomCallback);
    }

    /**
     * Attaches the one passed sensor and records analytics with thermostat and sensor totals read
     * from the cached default home. It returns RESULT_OK without a room id.
     */
    private void addSensor(final String roomId) {
        List<String> devices = new ArrayList<>();
        devices.add(sensor.getId());
        KeenApplication.getInstance().getApi().addDevicesToRoom(roomId, new AddDeleteDeviceRequestClass(devices), new Callback<Room>() {
            @Override
            public void success(Room room, Response response) {
                hideLoadingDialog();

                Map<String, Object> propertiesMap = new HashMap<>();
                propertiesMap.put("ecobeeCount", String.valueOf(KeenApplication.getInstance().getCurrentUser().getDefaultHome().getTotalThermostatCount()));
                propertiesMap.put("sensorCount", String.valueOf(KeenApplication.getInstance().getCurrentUser().getDefaultHome().getTotalSensorCount()));

                KeenAnalyticsManager.trackEvent("Ecobee Sensor Added", propertiesMap);

                // Only the room's first sensor switches it to target-temperature mode: a count of
                // 1 triggers the update, while 2 or more do not. The update's result is ignored,
                // and finishActivity runs without waiting for it.
                if (room.getSensorCount() == 1) {
                    room.setControlMode("target-temperature");
                    KeenApplication.getInstance().getApi().updateRoom(room.getId(), room, new Callback<Room>() {
                        @Override
                        public void success(Room room, Response response) {

                        }

                        @Override
                        public void failure(RetrofitError error) {

                        }
                    });
                }

                finishActivity();
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingDialog();
                DialogUtil.showErrorAlertDialog(AddRoomActivity.this, getString(R.string.error), error.getLocalizedMessage());
            }
        });
    }

    /**
     * Attaches the passed thermostat. On success, a passed sensor goes to the same room next with
     * the dialog still showing; otherwise the screen closes with RESULT_OK. A failure stops the
     * chain after the room has already been saved and cached.
     */
    private void addThermostat(final String roomId) {
        List<String> devices = new ArrayList<>();
        devices.add(thermostat.getId());
        KeenApplication.getInstance().getApi().addDevicesToRoom(roomId, new AddDeleteDeviceRequestClass(devices), new Callback<Room>() {
            @Override
            public void success(Room room, Response response) {
                if (sensor != null) {
                    addSensor(roomId);
                } else {
                    hideLoadingDialog();
                    finishActivity();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingDialog();
                DialogUtil.showErrorAlertDialog(AddRoomActivity.this, getString(R.string.error), error.getLocalizedMessage());
            }
        });
    }

    /**
     * Unlike addSensor, a device of type sensor has its room's control-mode change awaited through
     * UpdateRoomControlModeUseCase. The screen closes and returns the room id only once that
     * succeeds; on error it stays open with a dialog.
     */
    private void addDevice(final String roomId) {

        final boolean shouldSwitchRoomToTargetMode = "sensor".equals(device.getType());

        KeenApplication.getInstance().getApi().addDevicesToRoom(roomId, new AddDeleteDeviceRequestClass(Collections.singletonList(device.getId())), new Callback<Room>() {
            @Override
            public void success(Room room, Response response) {

                if (shouldSwitchRoomToTargetMode) {
                    new UpdateRoomControlModeUseCase(room, "target-temperature").invoke(new UpdateRoomControlModeUseCase.Callback() {
                        @Override
                        public void onSuccess(Room room) {
                            hideLoadingDialog();
                            finishActivity(room.getId());
                        }

                        @Override
                        public void onError(UpdateRoomControlModeUseCase.Callback.Error error) {
                            hideLoadingDialog();
                            DialogUtil.showErrorAlertDialog(AddRoomActivity.this, getString(R.string.error), error.getMessage());
                        }
                    });
                } else {
                    hideLoadingDialog();
                    finishActivity(room.getId());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingDialog();
                DialogUtil.showErrorAlertDialog(AddRoomActivity.this, getString(R.string.error), error.getLocalizedMessage());
            }
        });
    }

    private void finishActivity() {
        setResult(Activity.RESULT_OK,new Intent());
        finish();
    }

    /**
     * Reached only from addDevice; the caller reads the id from NEWLY_CREATED_ROOM_ID.
     */
    private void finishActivity(String id) {
        Intent intent = new Intent();
        intent.putExtra(NEWLY_CREATED_ROOM_ID,id);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
