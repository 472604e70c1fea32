/*
 * Shows an ecobee sensor's details and lets the user assign it, through a spinner, to a room
 * served by the same thermostat. onCreate reads the device from the intent. onResume rebuilds the
 * parallel rooms and roomNames lists and the spinner each time the screen returns, and
 * onItemSelected turns a user pick into an addDevicesToRoom call or opens AddRoomActivity for a
 * new room. The isUserSelected flag swallows the selection callback that follows each programmatic
 * adapter or selection change. roomAddedSuccessfully carries a result from onActivityResult into
 * the next onResume. While resumed, the screen listens to the polling manager to show or hide the
 * disconnected banner.
 */
package com.solralor.keen.features.ecobee;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.core.KeenPollingManager;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.datatypes.AddDeleteDeviceRequestClass;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.Room;
import com.solralor.keen.datatypes.User;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.features.room.AddRoomActivity;
import com.solralor.keen.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SensorInformationActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, KeenPollingManager.OnUserInfoReceivedListener{

    /**
     * Intent extra key under which newIntent stores the device and onCreate reads it back.
     */
    private static final String DEVICE = "device";
    private static final int ANIM_DURATION = 500;

    @BindView(R.id.sensorinformation_textview_devicetype)
    KeenTextView deviceTypeTextView;
    @BindView(R.id.sensorinformation_textview_devicename)
    KeenTextView deviceNameTextView;
    @BindView(R.id.sensorinformation_spinner_room)
    Spinner roomSpinner;
    @BindView(R.id.sensorinformation_layout_room)
    LinearLayout roomLayout;
    @BindView(R.id.sensorinformation_textview_roomtitle)
    KeenTextView roomTitleTextView;
    @BindView(R.id.sensorinformation_textview_devicecode)
    KeenTextView deviceCodeTextView;
    @BindView(R.id.sensorinformation_layout_roomassigned)
    LinearLayout roomAssignedLayout;
    @BindView(R.id.sensorinformation_textview_ecobeedisconnected)
    KeenTextView ecobeeDisconnectedTextView;
    @BindView(R.id.sensorinformation_textview_thermostatname)
    KeenTextView thermostatNameTextView;

    /**
     * Rooms tied to the device's thermostat, in home order; rooms.get(i) matches roomNames.get(i)
     * only when the unassigned entry is absent, so onItemSelected shifts the position to keep them
     * aligned.
     */
    private List<Room> rooms;
    /**
     * Spinner labels: an optional unassigned entry at index 0, then one nickname per room, then
     * the new-room entry, which onResume always appends last.
     */
    private List<String> roomNames;
    private Device device;
    /**
     * Room the device is known to be in; empty or null means unassigned, and onItemSelected skips
     * the API call when the pick equals it.
     */
    private String deviceRoomId;
    /**
     * False until the first selection callback after a programmatic adapter or selection change
     * has been consumed, so only later picks count as the user's.
     */
    private boolean isUserSelected = false;
    /**
     * Set by onActivityResult when a room was created with this device; onResume consumes and
     * clears it.
     */
    private boolean roomAddedSuccessfully = false;

    /**
     * onCreate requires this extra, since it calls getRoomId on the device without a null check.
     */
    public static Intent newIntent(Context context, Device device) {
        Intent intent = new Intent(context, SensorInformationActivity.class);
        intent.putExtra(DEVICE, device);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_information);
        ButterKnife.bind(this);

        // The room id is copied once here; after that it changes only after a successful
        // assignment or a new room.
        device = getIntent().getParcelableExtra(DEVICE);
        deviceRoomId = device.getRoomId();

        // The thermostat is looked up in the default home; if it is not found, the name view keeps
        // its layout text.
        Device ecobeeThermostat = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getEcobeeThermostatById(device.getThermostatId());
        if (ecobeeThermostat != null) {
            thermostatNameTextView.setText(ecobeeThermostat.getName());
        }

        deviceCodeTextView.setText(device.getCode());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so banner updates arrive only while the screen
        // is in front.
        KeenApplication.getInstance().getKeenPollingManager().addUserInfoListener(this);

        // Reset because the setSelection below leads to a selection callback that must not count
        // as a user pick.
        isUserSelected = false;

        // Both lists are rebuilt on each resume, so room changes made on other screens show up.
        rooms = new ArrayList<>();
        Home home = KeenApplication.getInstance().getCurrentUser().getHomes().get(0);
        List<Room> totalRooms = home.getRooms();
        roomNames = new ArrayList<>();
        int selectedRoomIndex = 0;
        int roomCount = 0;
        // Keeps only rooms whose thermostat zone id equals the device's thermostat id; for
        // example, rooms X (zone t1), Y (zone t2) and Z (zone t1) with thermostat t1 give rooms
        // [X, Z], and a device in Z gets selectedRoomIndex 1.
        for (Room room : totalRooms) {
            if (device.getThermostatId().equals(room.getThermostatZoneId())) {
                roomNames.add(room.getNickname());
                rooms.add(room);
                if (!TextUtils.isEmpty(device.getRoomId())) {
                    if (room.getId().equals(device.getRoomId())) {
                        selectedRoomIndex = roomCount;
                    }
                }
                roomCount++;
            }
        }

        deviceTypeTextView.setText(device.getType());
        deviceNameTextView.setText(device.getName());
        int spinnerLayoutId = R.layout.item_room_assign_spinner;
        // With no room, the unassigned label goes to index 0; selectedRoomIndex is still 0 then
        // because no room id matched, so the spinner shows that label.
        if (TextUtils.isEmpty(deviceRoomId) && !roomAddedSuccessfully) {
            spinnerLayoutId = R.layout.item_room_unassigned_spinner;
            roomLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.flow_seekbar_plus_3_color));
            roomTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
            roomNames.add(0, getString(R.string.unassigned));
        }
        // The new-room entry always goes last, so it never shifts room positions.
        roomNames.add(getString(R.string.new_room));
        if (roomAddedSuccessfully) {
            updateRoomLayout();
            // Takes the last real room as the one just created: with names [A, B, C, new room] the
            // size is 4, and index 2 selects C.
            selectedRoomIndex = roomNames.size() - 2;
            // The device is in the new room now, so a later pick of any other room moves it.
            deviceRoomId = rooms.get(selectedRoomIndex).getId();
            // Taken once: a later resume shows the room the device is in.
            device.setRoomId(deviceRoomId);
            roomAddedSuccessfully = false;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, spinnerLayoutId, roomNames);
        adapter.setDropDownViewResource(R.layout.item_room_assign_spinner);
        roomSpinner.setAdapter(adapter);
        // The first onItemSelected after this is treated as programmatic and ignored.
        roomSpinner.setSelection(selectedRoomIndex);
        roomSpinner.setOnItemSelectedListener(this);
    }

    @Override
    protected void onPause() {
        // Matches the addUserInfoListener call in onResume.
        KeenApplication.getInstance().getKeenPollingManager().removeUserInfoListener();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers this result before onResume, so the flag is seen by the onResume that
        // follows.
        if (requestCode == AddRoomActivity.NEW_ROOM_WITH_DEVICE && resultCode == RESULT_OK) {
            roomAddedSuccessfully = true;
        }
    }

    /**
     * Switches the room row from unassigned to assigned styling and shows the assigned banner for
     * three seconds.
     */
    private void updateRoomLayout() {
        // Removing the unassigned head shifts every label down by one, so the adapter is rebuilt
        // and the selection moved back one: with [unassigned, A, B, new room] and B at 2, the list
        // becomes [A, B, new room], and 1 still selects B.
        if (roomNames.get(0).equals(getString(R.string.unassigned))) {
            roomNames.remove(0);
            int selectedPosition = roomSpinner.getSelectedItemPosition();
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_room_assign_spinner, roomNames);
            adapter.setDropDownViewResource(R.layout.item_room_assign_spinner);
            // The setAdapter and setSelection below trigger a callback that must not start another
            // assignment.
            isUserSelected = false;
            roomSpinner.setAdapter(adapter);
            roomSpinner.setSelection(selectedPosition - 1);
        }

        roomTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.dark_grey_text_color));
        roomLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        roomAssignedLayout.setVisibility(View.VISIBLE);
        // Hides the banner again 3000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                roomAssignedLayout.setVisibility(View.GONE);
            }
        }, 3000);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        Log.d("hello",pos + " selected");

        // Shifts the spinner position to a rooms index while the unassigned entry is at the head;
        // for the unassigned entry itself this yields -1.
        if (roomNames.get(0).equals(getString(R.string.unassigned))) {
            pos--;
        }

        // Consumes the callback caused by the code's own setAdapter or setSelection.
        if (!isUserSelected) {
            isUserSelected = true;
            return;
        }

        // The new-room entry opens AddRoomActivity with this device, and the outcome comes back
        // through onActivityResult.
        if (getString(R.string.new_room).equals(roomSpinner.getSelectedItem())) {
            startActivityForResult(AddRoomActivity.createRoomWithDevice(this, null, device), AddRoomActivity.NEW_ROOM_WITH_DEVICE);
            return;
        }

        // The "unassigned" entry has no matching room
        if (pos < 0) {
            return;
        }

        // Picking the room the device is already in does nothing.
        if (!TextUtils.isEmpty(deviceRoomId) && deviceRoomId.equals(rooms.get(pos).getId())) {
            return;
        }

        // Only this device's id is sent in the request list.
        final String roomId = rooms.get(pos).getId();
        List<String> newDeviceList = new ArrayList<>();
        newDeviceList.add(device.getId());

        // The loading dialog is hidden on both success and failure.
        showLoadingDialog();
        KeenApplication.getInstance().getApi().addDevicesToRoom(roomId, new AddDeleteDeviceRequestClass(newDeviceList), new Callback<Room>() {
            @Override
            public void success(Room room, Response response) {
                hideLoadingDialog();
                // Local state is updated only after the server accepts the assignment, so a
                // failure leaves deviceRoomId and the device unchanged.
                deviceRoomId = roomId;
                device.setRoomId(roomId);

                updateRoomLayout();
                Map<String, Object> eventParameters = new HashMap<String, Object>();

                // The analytics counts are read from the default home after the assignment.
                eventParameters.put("ecobeeCount", String.valueOf(KeenApplication.getInstance().getCurrentUser().getDefaultHome().getTotalThermostatCount()));
                eventParameters.put("sensorCount", String.valueOf(KeenApplication.getInstance().getCurrentUser().getDefaultHome().getTotalSensorCount()));

                KeenAnalyticsManager.trackEvent("Ecobee Sensor Added", eventParameters);
                // When the returned room holds exactly one sensor, its control mode is set and the
                // room is sent back; the outcome of that update is not acted on.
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
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingDialog();
                // Shows the Retrofit error's localized message in an alert.
                DialogUtil.showErrorAlertDialog(SensorInformationActivity.this,
                        getString(R.string.error),
                        error.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Called by the polling manager while registered; it merges the fresh user into the current
     * one and shows the disconnected banner only when ecobee is not connected.
     */
    @Override
    public void onUserInfoReceived(User user) {
        User currentUser = KeenApplication.getInstance().getCurrentUser();
        currentUser.updateUser(this, user);
        if (currentUser.isEcobeeConnected()) {
            ecobeeDisconnectedTextView.setVisibility(View.GONE);
        } else {
            ecobeeDisconnectedTextView.setVisibility(View.VISIBLE);
        }
    }

    private final Animator.AnimatorListener showAnimator = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Hides the assigned banner when an animation it listens to ends.
     */
    private final Animator.AnimatorListener hideAnimator = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            roomAssignedLayout.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Tapping the disconnected banner opens ecobee authorization.
     */
    @OnClick(R.id.sensorinformation_textview_ecobeedisconnected)
    void onEcobeeDisconnectedClick() {
        startActivity(EcobeeAuthActivity.newIntent(this));
    }
}
