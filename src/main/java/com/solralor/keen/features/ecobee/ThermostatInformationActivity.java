/*
 * Shows one thermostat's details and lets the user assign it, with its optional sensor, to a room
 * in the first home. The thermostat and sensor arrive as parcelable intent extras. onResume
 * rebuilds the room spinner each time from the user's rooms whose thermostat zone matches this
 * thermostat. onItemSelected turns a user's pick into an add-devices-to-room request or opens the
 * add-room screen. deviceRoomId, isUserSelected and roomAddedSuccessfully are shared by these
 * callbacks and updateRoomLayout; onActivityResult only sets a flag, which the following onResume
 * consumes. A polling listener, registered in onResume and removed in onPause, shows or hides the
 * reconnect prompt.
 */
package com.solralor.keen.features.ecobee;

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
import android.widget.TextView;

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

/**
 * Serves as both the spinner's selection listener and the polling manager's user-info listener.
 */
public class ThermostatInformationActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, KeenPollingManager.OnUserInfoReceivedListener {

    /**
     * Extra keys written by newIntent and read back in onCreate; both sides must use the same
     * constant.
     */
    private static final String THERMOSTAT_SENSOR = "thermostat_sensor";
    private static final String DEVICE = "device";
    /**
     * Request code for the add-room screen, matched in onActivityResult.
     */
    private static final int ADD_ROOM_REQUEST = 101;

    @BindView(R.id.thermostatinformation_textview_ecobeedisconnected) KeenTextView ecobeeDisconnectedTextView;
    @BindView (R.id.thermostatinformation_textview_lastupdate) TextView lastUpdateTextView;
    @BindView(R.id.thermostatinformation_spinner_room) Spinner roomSpinner;
    @BindView(R.id.thermostatinformation_textview_name) TextView nameTextView;
    @BindView(R.id.thermostatinformation_layout_room) LinearLayout roomLayout;
    @BindView(R.id.thermostatinformation_textview_roomtitle) KeenTextView roomTitleTextView;
    @BindView(R.id.thermostatinformation_textview_unassigned) KeenTextView unassignedTextView;
    @BindView(R.id.thermostatinformation_layout_roomassigned) LinearLayout roomAssignedLayout;

    // The spinner fires a selection callback when its adapter/selection is set; the first one is skipped
    private boolean isUserSelected = false;

    /**
     * thermostatSensor may be null; it is added to the room request only when present.
     */
    private Device thermostat, thermostatSensor;
    /**
     * rooms holds only the rooms tied to this thermostat's zone. roomNames lists their names in
     * the same order, with an optional leading "unassigned" entry and a trailing "new room" entry,
     * so a spinner position maps to a rooms index after subtracting one whenever "unassigned"
     * leads.
     */
    private List<Room> rooms;
    private List<String> roomNames;
    private String deviceRoomId;
    /**
     * Set by onActivityResult when room creation returns RESULT_OK, and cleared by the next
     * onResume.
     */
    private boolean roomAddedSuccessfully = false;

    /**
     * Both devices travel as parcelable extras; thermostatSensor may be null.
     */
    public static Intent newIntent(Context activityContext, Device thermostat, Device thermostatSensor) {
        Intent intent = new Intent(activityContext, ThermostatInformationActivity.class);
        intent.putExtra(DEVICE, thermostat);
        intent.putExtra(THERMOSTAT_SENSOR, thermostatSensor);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thermostat_information);
        ButterKnife.bind(this);
        // The rest of the activity reads thermostat without a null check, so this extra must be
        // present.
        thermostat = getIntent().getParcelableExtra(DEVICE);
        thermostatSensor = getIntent().getParcelableExtra(THERMOSTAT_SENSOR);
        // Set here and after each move; room checks in onItemSelected compare against this value.
        deviceRoomId = thermostat.getRoomId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with removeUserInfoListener in onPause, so callbacks only arrive while the
        // activity is in the foreground.
        KeenApplication.getInstance().getKeenPollingManager().addUserInfoListener(this);
        isUserSelected = false;
        nameTextView.setText(thermostat.getName());
        lastUpdateTextView.setText(thermostat.getUpdated().toString());
        rooms = new ArrayList<>();
        // Only the first home's rooms are considered.
        List<Room> roomsInHome = KeenApplication.getInstance().getCurrentUser().getHomes().get(0).getRooms();
        int defaultRoomIndex = 0;
        int roomIndex = 0;
        roomNames = new ArrayList<>();
        // Example: rooms A and B match the zone and the thermostat is in B, so roomNames becomes
        // [A, B] and defaultRoomIndex 1. If the thermostat has no room, it becomes [unassigned, A,
        // B, new room] and the index stays 0, which selects "unassigned".
        for (Room room: roomsInHome) {
            if (thermostat.getId().equals(room.getThermostatZoneId())){
                roomNames.add(room.getNickname());
                rooms.add(room);
                // roomIndex counts only matching rooms, so this index ignores the "unassigned"
                // entry inserted below; that entry is added only when the device has no room, and
                // then this branch never sets the index.
                if (!TextUtils.isEmpty(thermostat.getRoomId()) && room.getId().equals(thermostat.getRoomId())){
                    defaultRoomIndex = roomIndex;
                }
                roomIndex++;
            }
        }
        int layout;
        // The "unassigned" entry and its highlight colours appear only when the device has no room
        // and no room was just created.
        if (TextUtils.isEmpty(deviceRoomId) && !roomAddedSuccessfully) {
            roomLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.flow_seekbar_plus_3_color));
            roomTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
            roomNames.add(0, getString(R.string.unassigned));
            layout = R.layout.item_room_unassigned_spinner;
        }else { layout = R.layout.item_room_assign_spinner;}
        // "New room" is always the last entry; onItemSelected recognises it by its text.
        roomNames.add(getString(R.string.new_room));
        if (roomAddedSuccessfully) {
            updateRoomLayout();
            // On this path "unassigned" was not inserted, so roomNames is the room names plus "new
            // room". For [A, B, C, new room], size 4 minus 2 gives index 2, the last matching
            // room, C.
            defaultRoomIndex = roomNames.size() - 2;
            // The device is in the new room now, so a later pick of any other room moves it.
            deviceRoomId = rooms.get(defaultRoomIndex).getId();
            // Taken once: a later resume shows the room the device is in.
            thermostat.setRoomId(deviceRoomId);
            roomAddedSuccessfully = false;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, layout, roomNames);
        // The drop-down list always uses the assigned-room item layout, even when the closed
        // spinner uses the unassigned one.
        adapter.setDropDownViewResource(R.layout.item_room_assign_spinner);
        roomSpinner.setAdapter(adapter);
        roomSpinner.setSelection(defaultRoomIndex);
        roomSpinner.setOnItemSelectedListener(this);
    }

    @Override
    protected void onPause() {
        // Removed before the superclass call, so no user-info callback reaches the paused screen.
        KeenApplication.getInstance().getKeenPollingManager().removeUserInfoListener();
        super.onPause();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        Log.d("hello", position + " selected");
        if (!isUserSelected) {
            isUserSelected = true;
            return;
        }
        // Example: in [unassigned, A, B, new room], picking position 2 becomes rooms index 1 (B),
        // and picking "unassigned" gives -1.
        if (roomNames.get(0).equals(getString(R.string.unassigned))){
            position -= 1;
        }
        // Compares the selected item's text rather than its position, so the check works with or
        // without the leading "unassigned" entry.
        if (getString(R.string.new_room).equals(roomSpinner.getSelectedItem())){
            Intent intent = AddRoomActivity.createRoomWithDevice(this, thermostat, thermostatSensor);
            startActivityForResult(intent, ADD_ROOM_REQUEST);
            return;
        }
        // The "unassigned" entry itself is not a room
        if (position < 0) {
            return;
        }
        // Picking the room the device is already in sends no request.
        if (!TextUtils.isEmpty(deviceRoomId) && deviceRoomId.equals(rooms.get(position).getId())){
            return;
        }
        String selectedRoomId = rooms.get(position).getId();
        // The thermostat and, if present, its sensor move together in one request.
        List<String> devices = new ArrayList<>();
        devices.add(thermostat.getId());
        if (thermostatSensor != null) {
            devices.add(thermostatSensor.getId());
        }
        AddDeleteDeviceRequestClass request = new AddDeleteDeviceRequestClass(devices);
        // The loading dialog is hidden in both the success and the failure callback.
        showLoadingDialog();
        KeenApplication.getInstance().getApi().addDevicesToRoom(selectedRoomId, request, new Callback<Room>() {
            @Override
            public void success(Room room, Response response) {
                hideLoadingDialog();
                deviceRoomId = selectedRoomId;
                thermostat.setRoomId(selectedRoomId);
                // Drops the "unassigned" entry if it is still shown and shows the confirmation
                // banner.
                updateRoomLayout();
                Map<String, Object> eventData = new HashMap<>();
                // Both counts are sent as strings, read from the default home at the moment of
                // success.
                eventData.put("ecobeeCount", String.valueOf(KeenApplication.getInstance().getCurrentUser().getDefaultHome().getTotalThermostatCount()));
                eventData.put("sensorCount", String.valueOf(KeenApplication.getInstance().getCurrentUser().getDefaultHome().getTotalSensorCount()));
                KeenAnalyticsManager.trackEvent("Ecobee Sensor Added", eventData);
                // When the room now has exactly one sensor, its control mode is set to
                // "target-temperature"; the result of that update is ignored either way.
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
                // On failure, deviceRoomId and the thermostat's room stay unchanged, but the
                // spinner keeps showing the picked room.
                DialogUtil.showErrorAlertDialog(ThermostatInformationActivity.this, getString(R.string.error), error.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Switches the screen to the assigned state: drops the "unassigned" entry, restores the
     * neutral colours and shows the confirmation banner for three seconds.
     */
    private void updateRoomLayout(){
        if (roomNames.get(0).equals(getString(R.string.unassigned))) {
            roomNames.remove(0);
            // Example: position 2 (B) in [unassigned, A, B, new room] becomes position 1 in [A, B,
            // new room], which is still B.
            int selectedItem = roomSpinner.getSelectedItemPosition();
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_room_assign_spinner, roomNames);
            adapter.setDropDownViewResource(R.layout.item_room_assign_spinner);
            // Resetting the flag makes onItemSelected ignore the selection callback that comes
            // from this adapter swap, so it does not count as a user pick.
            isUserSelected = false;
            roomSpinner.setAdapter(adapter);
            roomSpinner.setSelection(selectedItem - 1);
        }
        roomTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.dark_grey_text_color));
        roomLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        roomAssignedLayout.setVisibility(View.VISIBLE);
        // Hides the banner again 3000 ms after it is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                roomAssignedLayout.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * Replaces the "unassigned" label with the spinner and opens its drop-down right away.
     */
    @OnClick(R.id.thermostatinformation_textview_unassigned) void onUnAssignedClick(){
        unassignedTextView.setVisibility(View.INVISIBLE);
        roomSpinner.setVisibility(View.VISIBLE);
        roomSpinner.performClick();
    }

    @OnClick (R.id.thermostatinformation_button_disconnectthermostat) void onDisconnectThermostatClick(){
        showLoadingDialog();
        // Closes the screen only after the server confirms the delete; on failure an error dialog
        // is shown and the screen stays open.
        KeenApplication.getInstance().getApi().deleteThermostat(thermostat.getId(), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                hideLoadingDialog();
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingDialog();
                DialogUtil.showErrorAlertDialog(ThermostatInformationActivity.this, getString(R.string.error), error.getLocalizedMessage());
            }
        });


    }

    @OnClick(R.id.thermostatinformation_textview_ecobeedisconnected) void onEcobeeDisconnectedClick(){
        startActivity(EcobeeAuthActivity.newIntent(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only records the result; onResume, which runs after this callback, rebuilds the spinner
        // and selects the room.
        if (requestCode == ADD_ROOM_REQUEST && resultCode == RESULT_OK){
            roomAddedSuccessfully = true;
        }
    }

    @Override
    public void onUserInfoReceived(User user) {
        // Merges the polled user into the current user, then shows the reconnect prompt whenever
        // the merged user is not connected.
        User receivedUser = KeenApplication.getInstance().getCurrentUser();
        receivedUser.updateUser(this, user);
        if (receivedUser.isEcobeeConnected()){
            ecobeeDisconnectedTextView.setVisibility(View.GONE);
        }else {
            ecobeeDisconnectedTextView.setVisibility(View.VISIBLE);
        }
    }
}
