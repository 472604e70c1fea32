/*
 * Shows one room of the user's default home for editing, or a blank form for creating a new room,
 * and keeps the server in step through the app's API callbacks. A null room id in the launching
 * intent selects create mode: vents picked in the add-vents screen are held locally, kept across
 * rotation, shown as disabled rows, and attached only after the create request returns the new
 * room's id. In edit mode the room is read from the cached home, and its devices are redrawn in a
 * remembered order on each polling refresh. Device actions such as rename, removal, identify,
 * level and smart filter go straight to the server. After a successful create, update, add, rename
 * or removal, the cached home is stored again. A banner slides in whenever the home has a bridge
 * that is not connected.
 */
package com.solralor.keen.features.room;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.core.KeenPollingManager;
import com.solralor.keen.customviews.CustomToolbar;
import com.solralor.keen.customviews.KeenEditText;
import com.solralor.keen.customviews.KeenRepeaterView;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.customviews.KeenVentView;
import com.solralor.keen.customviews.RoomFeelsSeekbar;
import com.solralor.keen.datatypes.AddDeleteDeviceRequestClass;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.datatypes.DeviceCommand;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.Room;
import com.solralor.keen.datatypes.RoomType;
import com.solralor.keen.datatypes.SendDeviceLevelRequestClass;
import com.solralor.keen.datatypes.SmartFilterRequest;
import com.solralor.keen.datatypes.UpdateDeviceRequest;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.features.vents.AddVentsActivity;
import com.solralor.keen.features.vents.SmartFilterDialog;
import com.solralor.keen.utils.DialogUtil;
import com.solralor.keen.utils.KeenAppDefaultsManager;
import com.solralor.keen.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the listener for the room-feel slider, the per-device row views, the polling manager and
 * the smart-filter dialog, so all of their callbacks land in the methods below.
 */
public class RoomActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, KeenVentView.KeenVentViewListener, KeenPollingManager.OnHomesReceivedListener, KeenRepeaterView.KeenRepeaterViewListener, SmartFilterDialog.SmartFilterDialogListener {

    /**
     * Intent extra key for the room to edit; an absent or null value puts the screen in create
     * mode.
     */
    private static final String ROOM_ID = "roomId";
    /**
     * Intent extra key asking the screen to open the vent picker as soon as it is first created.
     */
    private static final String ADD_SMART_VENT = "addSmartVent";
    /**
     * Delay in milliseconds that the smart-filter alert stays on screen before it is hidden.
     */
    private static final int FILTER_ADDED_ANIMATION_DURATION_HIDE = 5000;
    private static final String TAG = "RoomActivity";
    /**
     * Duration in milliseconds of every slide animation on the two alert banners.
     */
    private static final int ANIMATION_DURATION = 300;

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.room_edittext_nickname)
    KeenEditText roomNicknameEditText;
    @BindView(R.id.room_spinner_roomtype)
    Spinner roomTypeSpinner;
    @BindView(R.id.room_seekbar_feels)
    RoomFeelsSeekbar roomFeelsSeekbar;
    @BindView(R.id.room_switch_occupation)
    SwitchCompat roomOccupationSwitch;
    @BindView(R.id.room_switch_thermostat)
    SwitchCompat roomThermostatSwitch;
    @BindView(R.id.room_textview_numofsupplyvents)
    KeenTextView numOfSupplyVentsTextView;
    @BindView(R.id.room_textview_numofreturnvents)
    KeenTextView numOfReturnVentsTextView;
    @BindView(R.id.room_layout_vents)
    LinearLayout ventsLayout;
    @BindView(R.id.room_textview_schedule)
    KeenTextView roomScheduleTextview;
    @BindView(R.id.room_textview_bridgedisconnected)
    KeenTextView bridgeDisconnectedTextView;
    @BindView(R.id.room_textview_filter_added)
    TextView smartFilterAddedAlert;

    /**
     * Devices shown as rows. In edit mode this is the room's own device list after sorting; in
     * create mode it holds the picks not yet sent to the server.
     */
    private List<Device> vents;
    /**
     * Copied from the intent once in onCreate and never reassigned, so it keeps marking create
     * mode (null) even after a room has been created.
     */
    private String roomId = null;
    /**
     * Null until the screen has a room that exists on the server. Done, the row enabling and both
     * callbacks branch on whether it is null.
     */
    private Room room = null;
    /**
     * Id of the room the last addDevicesToRoom call targeted; addDevicesCallback uses it to find
     * that room in the cached home.
     */
    private String newRoomId;
    /**
     * Display order of device ids, remembered across refreshes. sortVents only appends to it, so a
     * device keeps its slot even when the server returns devices in another order.
     */
    private List<String> orderedVentIds;
    /**
     * Ids of the last add request, kept only so the success callback can report them to analytics.
     */
    private List<String> deviceIdsToAdd;
    /**
     * Same order as the type spinner's entries, so a spinner position indexes straight into this
     * list.
     */
    private List<RoomType> roomTypes;
    /**
     * Posts the delayed hide of the smart-filter alert; created in onCreate.
     */
    private Handler hideHandler;

    /**
     * Opens the room without starting the vent picker.
     */
    public static Intent newIntent(Context context, String roomId) {
        return newIntent(context, roomId, false);
    }

    public static Intent newIntent(Context context, String roomId, boolean addSmartVent) {
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra(ROOM_ID, roomId);
        intent.putExtra(ADD_SMART_VENT, addSmartVent);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only create mode saves vents, because they exist nowhere else yet; edit mode reloads its
        // devices from the cached home.
        if (roomId == null && vents != null && vents.size() != 0) {
            // putParcelableArrayList needs an ArrayList, so the vents are copied into one whatever
            // list type they are held in.
            ArrayList<Device> list = new ArrayList<>();
            for (Device device : vents) {
                list.add(device);
            }
            outState.putParcelableArrayList("vents", list);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        ButterKnife.bind(this);
        hideHandler = new Handler();
        orderedVentIds = new ArrayList<>();
        roomTypes = KeenAppDefaultsManager.getRoomTypes(this);
        List<String> roomTypeNames = new ArrayList<>();
        if (roomTypes != null) {
            for (RoomType type : roomTypes) {
                roomTypeNames.add(type.getDisplayName());
            }
        }
        // Entries come from roomTypes in order, which lets onDoneButtonClick map the selected
        // position back to a type key. If no types are stored, the spinner is empty and Done stops
        // at its type check.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_spinner, roomTypeNames);
        adapter.setDropDownViewResource(R.layout.item_spinner);
        roomTypeSpinner.setAdapter(adapter);
        roomId = getIntent().getStringExtra(ROOM_ID);
        if (roomId != null) {
            KeenAnalyticsManager.trackScreenName("Room View");
            // Reads the room from the cached default home, not from the server, so this screen
            // shows whatever the last poll stored.
            room = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(roomId);
            if (room != null) {
                initRoom();
            } else {
                // The room is no longer cached, so only the slider is set, to its middle position,
                // which stands for a room feel of 0.
                roomFeelsSeekbar.setProgress(50);
            }
        } else {
            KeenAnalyticsManager.trackScreenName("Create Room View");
            // Must exist before the bundle restore below, which appends to it.
            vents = new ArrayList<>();
            // this block handles the restoration i.e. handles the rotation
            if (savedInstanceState != null) {
                fetchVentsFromBundle(savedInstanceState);
                updateVentsLayout();
            }
            toolbar.setTitle(getString(R.string.new_room));
        }
        // Attached after any setProgress calls above, so only user drags reach the snapping logic.
        roomFeelsSeekbar.setOnSeekBarChangeListener(this);
        // Checking for a null saved state keeps the picker from opening again after a rotation
        // recreates the screen.
        if (savedInstanceState == null && getIntent().getBooleanExtra(ADD_SMART_VENT, false)) {
            Intent intent = AddVentsActivity.newIntent(this, roomId);
            startActivityForResult(intent, AddVentsActivity.SELECTED_VENTS_REQUEST);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is checked again on every return to the screen, because the bridge may have
        // changed while another screen was in front.
        checkBridgeConnectionStatus();
        // The polling listener is attached only while the screen is resumed and detached in
        // onPause, so polls do not redraw the layout while it is hidden.
        KeenApplication.getInstance().getKeenPollingManager().addHomeListener(this);
    }

    @Override
    public void onPause() {
        KeenApplication.getInstance().getKeenPollingManager().removeHomeListener();
        super.onPause();
    }

    /**
     * Fills every field from the cached room. It sorts before drawing so the rows follow
     * orderedVentIds.
     */
    private void initRoom() {
        toolbar.setTitle(room.getNickname());
        vents = room.getDevices();
        sortVents();
        updateVentsLayout();
        // The schedule button is enabled only when the room reports at least one vent; otherwise
        // it keeps its state from the layout.
        if (room.getVents() != null && room.getVents().size() != 0) {
            roomScheduleTextview.setEnabled(true);
        }
        // set room type spinner
        if (roomTypes != null) {
            for (int i = 0; i < roomTypes.size(); i++) {
                if (roomTypes.get(i).getKey().equalsIgnoreCase(room.getType())) {
                    roomTypeSpinner.setSelection(i);
                    break;
                }
            }
        }
        roomNicknameEditText.setText(room.getNickname());
        roomThermostatSwitch.setChecked(room.isHasThermostat());
        roomOccupationSwitch.setChecked(room.isFrequentlyUnoccupied());
        // Maps room feel to slider progress: a feel of -10..10 becomes 0..100. For example, -5
        // becomes 5 × 5 = 25. onDoneButtonClick applies the inverse.
        roomFeelsSeekbar.setProgress(5 * (room.getRoomFeels() + 10));
        numOfSupplyVentsTextView.setText(String.valueOf(room.getNumSupplyVents()));
        numOfReturnVentsTextView.setText(String.valueOf(room.getNumReturnVents()));
    }

    /**
     * Rebuilds vents in the remembered order. Ids are matched case-insensitively, and any device
     * not yet known is appended and recorded. For example, with ids [A, B] and vents [B, C, A],
     * the result is [A, B, C] and the ids become [A, B, C].
     */
    private void sortVents() {
        List<Device> orderedVents = new ArrayList<>();
        for (String id : orderedVentIds) {
            for (int i = 0; i < vents.size(); i++) {
                if (id.equalsIgnoreCase(vents.get(i).getId())) {
                    orderedVents.add(vents.get(i));
                    // Removing each match leaves only unordered devices for the second loop. This
                    // changes the list vents pointed to, which in edit mode is the room's own list
                    // until setDevices below replaces it.
                    vents.remove(i);
                    break;
                }
            }
        }
        for (Device device : vents) {
            orderedVentIds.add(device.getId());
            orderedVents.add(device);
        }
        vents = orderedVents;
        if (room != null) {
            // The room then holds the sorted list, so rows, renames and removals all work on the
            // same objects that storeHome persists.
            room.setDevices(vents);
        }
    }

    private void createRoom(Room room) {
        showLoadingDialog();
        // The new room is created in the user's default home. createRoomCallback handles the
        // response, and the loading dialog stays up until that callback ends the flow.
        KeenApplication.getInstance().getApi().createRoom(KeenApplication.getInstance().getCurrentUser().getDefaultHome().getId(), room, createRoomCallback);
    }

    private void updateRoom(Room room) {
        showLoadingDialog();
        // Reuses createRoomCallback, which sees a non-null room and takes its update branch.
        KeenApplication.getInstance().getApi().updateRoom(this.room.getId(), room, createRoomCallback);
    }

    /**
     * Rebuilds every row from scratch. Devices of type "vent" get a vent view and any other type
     * gets a repeater view.
     */
    private void updateVentsLayout() {
        ventsLayout.removeAllViews();
        for (Device device : vents) {
            if ("vent".equals(device.getType())) {
                KeenVentView keenVentView = new KeenVentView(this);
                keenVentView.setDevice(device);
                keenVentView.setListener(this);
                // In create mode there is no server room yet, so rows are shown but disabled.
                if (room == null) {
                    keenVentView.setEnabled(false);
                }
                ventsLayout.addView(keenVentView);
            } else {
                KeenRepeaterView keenRepeaterView = new KeenRepeaterView(this);
                keenRepeaterView.setDevice(device);
                keenRepeaterView.setListener(this);
                if (room == null) {
                    keenRepeaterView.setEnabled(false);
                }
                ventsLayout.addView(keenRepeaterView);
            }
        }
    }

    /**
     * Also reads the result extras of the vent picker, so that screen's picks arrive under the
     * same "vents" key.
     */
    private void fetchVentsFromBundle(Bundle bundle) {
        ArrayList<Device> list = bundle.getParcelableArrayList("vents");
        if (list != null) {
            // Create mode replaces its pending list with the picker's result. Edit mode appends
            // the picks to the room's current devices, and sortVents then places them after the
            // known ids.
            if (room == null) vents = new ArrayList<>();
            for (Device device : list) {
                vents.add(device);
            }
        }
        sortVents();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Every OK result is treated as a vent selection, whatever the request code.
            fetchVentsFromBundle(data.getExtras());
            // roomId is the intent's value. In create mode it is null, so addDevicesToRoom only
            // redraws the disabled rows and the picks wait for Done.
            addDevicesToRoom(roomId);
        }
    }

    /**
     * Opens the vent picker only when the home has a bridge that is activated and connected; each
     * missing condition shows its own warning and stops there.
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
        Intent intent = AddVentsActivity.newIntent(this, room != null ? room.getId() : null);
        startActivityForResult(intent, AddVentsActivity.SELECTED_VENTS_REQUEST);
    }

    @OnClick(R.id.room_textview_schedule)
    void onScheduleClick() {
        // Uses room's id directly.
        startActivity(OccupancyScheduleActivity.newIntent(this, room.getId()));
    }

    @OnClick({R.id.room_imageview_inforoomfeel, R.id.room_imageview_infosupplyvents, R.id.room_imageview_inforeturnvents, R.id.room_imageview_infooccupation,
            R.id.room_imageview_infothermostat})
    void onInfoImageClick(View view) {
        // Stays null for an unlisted view id, in which case nothing is shown.
        RoomInfoDialogFragment dialog = null;
        switch (view.getId()) {
            case R.id.room_imageview_inforoomfeel:
                dialog = RoomInfoDialogFragment.newInstance(getString(R.string.room_feel_info_title), getString(R.string.room_feel_info_message));
                break;
            case R.id.room_imageview_infosupplyvents:
                dialog = RoomInfoDialogFragment.newInstance(getString(R.string.room_supply_vent_info_title), getString(R.string.room_supply_vent_info_message));
                break;
            case R.id.room_imageview_inforeturnvents:
                dialog = RoomInfoDialogFragment.newInstance(getString(R.string.room_return_vent_info_title), getString(R.string.room_return_vent_info_message));
                break;
            case R.id.room_imageview_infooccupation:
                dialog = RoomInfoDialogFragment.newInstance(getString(R.string.room_occupation_info_title), getString(R.string.room_occupation_info_message));
                break;
            case R.id.room_imageview_infothermostat:
                dialog = RoomInfoDialogFragment.newInstance(getString(R.string.room_thermostat_info_title), getString(R.string.room_thermostat_info_message));
                break;
        }
        if (dialog != null) {
            dialog.show(getSupportFragmentManager(), RoomInfoDialogFragment.TAG);
        }
    }

    @OnClick({R.id.room_imageview_plussuplyvents, R.id.room_imageview_minussuppylvents, R.id.room_imageview_plusreturnvents, R.id.room_imageview_minusreturnvents})
    void onPlusMinusClick(View view) {
        // The counts are read back from the text views, so those views are the only store of the
        // supply and return counts until Done.
        int supplyVentCount = Integer.valueOf(numOfSupplyVentsTextView.getText().toString());
        int returnVentCount = Integer.valueOf(numOfReturnVentsTextView.getText().toString());
        switch (view.getId()) {
            case R.id.room_imageview_plussuplyvents:
                // Both counts are kept within 0..20. For example, a count of 20 ignores plus and a
                // count of 0 ignores minus.
                if (supplyVentCount < 20)
                    numOfSupplyVentsTextView.setText(String.valueOf(++supplyVentCount));
                break;
            case R.id.room_imageview_minussuppylvents:
                if (supplyVentCount > 0)
                    numOfSupplyVentsTextView.setText(String.valueOf(--supplyVentCount));
                break;
            case R.id.room_imageview_plusreturnvents:
                if (returnVentCount < 20)
                    numOfReturnVentsTextView.setText(String.valueOf(++returnVentCount));
                break;
            case R.id.room_imageview_minusreturnvents:
                if (returnVentCount > 0)
                    numOfReturnVentsTextView.setText(String.valueOf(--returnVentCount));
                break;
        }
    }


    /**
     * Validates the nickname and type, builds a room from the form, then creates or updates
     * depending on whether this screen already has a server room.
     */
    @OnClick(R.id.room_button_done)
    void onDoneButtonClick() {
        if (roomNicknameEditText.getText().toString().isEmpty()) {
            DialogUtil.showErrorAlertDialog(this, getString(R.string.warning), getString(R.string.you_should_enter_a_nickname));
            return;
        }
        if (roomTypeSpinner == null || roomTypeSpinner.getSelectedItem() == null) {
            DialogUtil.showErrorAlertDialog(this, getString(R.string.warning), getString(R.string.you_should_select_a_type));
            return;
        }
        Room.Builder builder = new Room.Builder();
        // The local room here shadows the field. It is only the request body; the field still
        // decides between create and update below.
        Room room = builder
                .type(roomTypes.get(roomTypeSpinner.getSelectedItemPosition()).getKey())
                .nickname(roomNicknameEditText.getText().toString())
                .hasThermostat(roomThermostatSwitch.isChecked())
                .isFrequentlyUnoccupied(roomOccupationSwitch.isChecked())
                .roomFeels((roomFeelsSeekbar.getProgress() / 5) - 10)
                .numSupplyVents(Integer.valueOf(numOfSupplyVentsTextView.getText().toString()))
                .numReturnVents(Integer.valueOf(numOfReturnVentsTextView.getText().toString()))
                .build();
        if (this.room == null) createRoom(room);
        else updateRoom(room);
    }

    /**
     * With an id, this sends the ids of all devices in vents to that room. With a null id, as in
     * create mode before saving, it only redraws the local rows.
     */
    private void addDevicesToRoom(String roomId) {
        if (roomId != null) {
            // Recorded before the empty check, so later callbacks can find the room even when no
            // request is sent.
            this.newRoomId = roomId;
            // Returns without closing any loading dialog. This is reached only when there are no
            // vents to send.
            if (vents == null || vents.isEmpty()) {
                return;
            }
            List<String> deviceIdsList = new ArrayList<>();
            for (Device device : vents) {
                deviceIdsList.add(device.getId());
            }
            // In create mode, the dialog opened by createRoom is still showing, so a second one is
            // opened only in edit mode.
            if (room != null) showLoadingDialog();
            this.deviceIdsToAdd = deviceIdsList;
            KeenApplication.getInstance().getApi().addDevicesToRoom(roomId, new AddDeleteDeviceRequestClass(deviceIdsList), addDevicesCallback);
        } else {
            updateVentsLayout();
        }
    }

    /**
     * Shared by create and update, and it tells them apart by whether the screen already has a
     * room.
     */
    private Callback<Room> createRoomCallback = new Callback<Room>() {
        @Override
        public void success(Room room, Response response) {
            if (RoomActivity.this.room == null) {
                KeenApplication.getInstance().getCurrentUser().getDefaultHome().addRoom(room);
                KeenApplication.getInstance().getCurrentUser().storeHome();
                if (vents == null || vents.size() == 0) {
                    RoomActivity.this.hideLoadingDialog();
                    RoomActivity.this.finish();
                } else addDevicesToRoom(room.getId());
            } else {
                // Replaces the cached room, found by its old id, with the server's response.
                KeenApplication.getInstance().getCurrentUser().getDefaultHome().updateRoom(RoomActivity.this.room.getId(), room);
                KeenApplication.getInstance().getCurrentUser().storeHome();
                RoomActivity.this.hideLoadingDialog();
                finish();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            RoomActivity.this.hideLoadingDialog();
            DialogUtil.showErrorAlertDialog(RoomActivity.this, getString(R.string.error), error.getLocalizedMessage());
        }
    };

    /**
     * Handles the add in both modes. Create mode closes the screen; edit mode stays and redraws.
     */
    private Callback<Room> addDevicesCallback = new Callback<Room>() {
        @Override
        public void success(Room addedRoom, Response response) {
            RoomActivity.this.hideLoadingDialog();
            Map<String, Object> map = new HashMap<>();
            // In create mode, room is still null here, so the event uses the id of the
            // just-created room.
            map.put("room_id", room != null ? room.getId() : newRoomId);
            map.put("vent_ids", deviceIdsToAdd);
            KeenAnalyticsManager.trackEvent("Vents Added", map);
            map.clear();
            // Reports the total number of devices now in vents, not only the ones just added.
            map.put("vent_count", vents.size());
            KeenAnalyticsManager.registerUser(KeenApplication.getInstance().getCurrentUser().getId(), map);
            if (room == null) {
                // Re-reads the room created earlier, which createRoomCallback put in the cached
                // home, and attaches the local vents to it before storing.
                RoomActivity.this.room = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(newRoomId);
                room.updateVents(vents);
                KeenApplication.getInstance().getCurrentUser().storeHome();
                RoomActivity.this.finish();
            } else {
                // Re-reads the room by the id the add targeted, so the screen's room becomes the
                // cached object with the new vents.
                RoomActivity.this.room = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(newRoomId);
                room.updateVents(vents);
                KeenApplication.getInstance().getCurrentUser().storeHome();

                RoomActivity.this.updateVentsLayout();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            RoomActivity.this.hideLoadingDialog();
            // A room just created stays this screen's room, so Done saves it instead of creating
            // another.
            if (room == null) room = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(newRoomId);
            DialogUtil.showErrorAlertDialog(RoomActivity.this, getString(R.string.error), error.getLocalizedMessage());
        }
    };

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Snaps the slider to the nearest quarter when the user lets go, so room feel is always -10,
     * -5, 0, 5 or 10. For example, a release at 40 falls in 37..62 and snaps to 50, which Done
     * saves as 0.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        if (progress <= 12) {
            seekBar.setProgress(0);
        } else if (12 < progress && progress <= 37) {
            seekBar.setProgress(25);
        } else if (37 < progress && progress <= 62) {
            seekBar.setProgress(50);
        } else if (62 < progress && progress <= 87) {
            seekBar.setProgress(75);
        } else if (87 < progress) {
            seekBar.setProgress(100);
        }
    }

    /**
     * Asks for the vent's new name and sends it. Once the server takes it, the vent in the stored
     * room is renamed and its row redrawn.
     */
    @Override
    public void onEditDeviceName(final String deviceId) {
        // The loop has no break, so with duplicate ids the last match wins. The result goes into a
        // final copy so that the nested callbacks can use it.
        Device device = null;
        for (Device vent : vents) {
            if (vent.getId().equalsIgnoreCase(deviceId)) {
                device = vent;
            }
        }
        final Device renamedDevice = device;
        DialogUtil.showRenameDeviceAlertDialog(this, renamedDevice, new DialogUtil.RenameDeviceDialogCallback() {
            @Override
            public void onRename(final String name) {
                showLoadingDialog();
                KeenApplication.getInstance().getApi().updateDevice(deviceId, new UpdateDeviceRequest(name), new Callback<Void>() {
                    @Override
                    public void success(Void aVoid, Response response) {
                        RoomActivity.this.hideLoadingDialog();
                        // Renames the object shared with vents. storeHome then persists it, and
                        // the redraw shows the new name.
                        renamedDevice.setName(name);
                        KeenApplication.getInstance().getCurrentUser().storeHome();
                        RoomActivity.this.updateVentsLayout();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        RoomActivity.this.hideLoadingDialog();
                        DialogUtil.showErrorAlertDialog(RoomActivity.this, getString(R.string.error), error.getLocalizedMessage());
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onDeleteFromSystem(final String deviceId) {
        final List<String> list = new ArrayList<>();
        list.add(deviceId);
        showLoadingDialog();
        // The unjoin command takes the device off the system, not just out of this room.
        KeenApplication.getInstance().getApi().sendCommandToDevice(deviceId, new DeviceCommand(DeviceCommand.DEVICE_COMMAND_UNJOIN), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                RoomActivity.this.hideLoadingDialog();
                // The device is removed both from the cached room found by roomId and from vents.
                // Each loop stops at the first id match.
                List<Device> roomVents = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(roomId).getDevices();
                for (int i = 0; i < roomVents.size(); i++) {
                    if (roomVents.get(i).getId().equalsIgnoreCase(deviceId)) {
                        roomVents.remove(i);
                        break;
                    }
                }
                for (int i = 0; i < vents.size(); i++) {
                    if (vents.get(i).getId().equalsIgnoreCase(deviceId)) {
                        vents.remove(i);
                        break;
                    }
                }
                Map<String, Object> map = new HashMap<>();
                map.put("room_id", room.getId());
                map.put("vent_ids", list);
                KeenAnalyticsManager.trackEvent("Device Deleted", map);
                map.clear();
                // Reports one device, the one just removed.
                map.put("vent_count", 1);
                KeenAnalyticsManager.registerUser(KeenApplication.getInstance().getCurrentUser().getId(), map);
                KeenApplication.getInstance().getCurrentUser().storeHome();
                RoomActivity.this.updateVentsLayout();
            }

            @Override
            public void failure(RetrofitError error) {
                RoomActivity.this.hideLoadingDialog();
                DialogUtil.showErrorAlertDialog(RoomActivity.this, getString(R.string.error), error.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onDeleteFromRoom(final String deviceId) {
        final List<String> list = new ArrayList<>();
        list.add(deviceId);
        showLoadingDialog();
        // Detaches only this device from the room on the server; the device itself stays on the
        // system.
        KeenApplication.getInstance().getApi().deleteDevicesFromRoom(roomId, new AddDeleteDeviceRequestClass(list), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                RoomActivity.this.hideLoadingDialog();
                List<Device> roomVents = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(roomId).getDevices();
                for (int i = 0; i < roomVents.size(); i++) {
                    if (roomVents.get(i).getId().equalsIgnoreCase(deviceId)) {
                        roomVents.remove(i);
                        break;
                    }
                }
                for (int i = 0; i < vents.size(); i++) {
                    if (vents.get(i).getId().equalsIgnoreCase(deviceId)) {
                        vents.remove(i);
                        break;
                    }
                }
                KeenApplication.getInstance().getCurrentUser().storeHome();
                RoomActivity.this.updateVentsLayout();
            }

            @Override
            public void failure(RetrofitError error) {
                RoomActivity.this.hideLoadingDialog();
                DialogUtil.showErrorAlertDialog(RoomActivity.this, getString(R.string.error), error.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onIdentifySmartVent(final Device device) {
        showLoadingDialog();
        // Only shows the loading dialog while the identify command is sent; no local state
        // changes.
        KeenApplication.getInstance().getApi().sendCommandToDevice(device.getId(), new DeviceCommand(DeviceCommand.DEVICE_COMMAND_IDENTIFY), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                RoomActivity.this.hideLoadingDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                RoomActivity.this.hideLoadingDialog();
                DialogUtil.showErrorAlertDialog(RoomActivity.this, getString(R.string.error), error.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends the new level as soon as a row reports it. Both outcomes are ignored: there is no
     * dialog, and the row is not reverted.
     */
    @Override
    public void onSeekbarChanged(String deviceId, int deviceLevel) {
        Callback<Void> callback = new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        };
        KeenApplication.getInstance().getApi().sendDeviceLevel(deviceId, new SendDeviceLevelRequestClass(deviceLevel), callback);
    }

    @Override
    public void onAddSmartFilter(String deviceId) {
        showAddNewSmartFilterDialog(deviceId);
    }

    /**
     * needToChange picks which dialog opens. Only the needs-changing dialog gets the device id.
     */
    @Override
    public void onReplaceSmartFilter(String deviceId, boolean needToChange) {
        if (needToChange) {
            showSmartFilterNeedsToBeChangedDialog(deviceId);
        } else {
            showSmartFilterNoNeedToChangeDialog();
        }
    }

    @Override
    public void onDeleteSmartFilter(String deviceId) {
        showLoadingDialog();
        // Only the request is sent; the result changes no local device state and no row is
        // redrawn.
        KeenApplication.getInstance().getApi().addRemoveSmartFilter(deviceId, SmartFilterRequest.remove(), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                RoomActivity.this.hideLoadingDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                RoomActivity.this.hideLoadingDialog();
                DialogUtil.showErrorAlertDialog(RoomActivity.this, getString(R.string.error), error.getLocalizedMessage());
            }
        });
    }

    /**
     * Polling refresh. In edit mode the room is re-read and re-sorted, so the remembered row order
     * survives new data. Create-mode vents, and a room no longer in the home (removed elsewhere),
     * are left alone. The bridge banner is re-checked in both modes.
     */
    @Override
    public void onHomesReceived() {
        // The room is looked up once to check that it exists and once more to read it.
        if (roomId != null && KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(roomId) != null) {
            room = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(roomId);
            vents = room.getDevices();
            sortVents();
            updateVentsLayout();
        }
        checkBridgeConnectionStatus();

    }

    /**
     * Makes the bridge banner visible as its slide-in starts, so it is on screen during the
     * animation.
     */
    Animator.AnimatorListener showAnimator = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            bridgeDisconnectedTextView.setVisibility(View.VISIBLE);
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
     * A missing bridge counts like a connected one, so the banner only shows when a bridge exists
     * and is not connected.
     */
    private void checkBridgeConnectionStatus() {
        Home home = KeenApplication.getInstance().getCurrentUser().getDefaultHome();
        if (home.getBridge() == null || home.getBridge().isConnected()) {
            // The visibility checks keep each poll from restarting an animation that has already
            // run: the banner slides back only while visible and slides in only while gone.
            if (bridgeDisconnectedTextView.getVisibility() == View.VISIBLE) {
                bridgeDisconnectedTextView.animate().translationY(0).setDuration(ANIMATION_DURATION).setListener(hideAnimator);
            }
        } else {
            if (bridgeDisconnectedTextView.getVisibility() == View.GONE) {
                // The banner slides in by its own height. hideAnimator undoes this by returning it
                // to 0 and hiding it when that ends.
                bridgeDisconnectedTextView.animate().translationY(bridgeDisconnectedTextView.getHeight()).setDuration(ANIMATION_DURATION).setListener(showAnimator);
            }
        }
    }

    /**
     * Hides the bridge banner only after its slide back to 0 has finished.
     */
    Animator.AnimatorListener hideAnimator = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            bridgeDisconnectedTextView.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private void showAddNewSmartFilterDialog(String deviceId) {
        SmartFilterDialog.addNew(deviceId).show(getSupportFragmentManager(), "SmartFilterDialog");
    }

    private void showSmartFilterNeedsToBeChangedDialog(String deviceId) {
        SmartFilterDialog.needsToBeChanged(deviceId).show(getSupportFragmentManager(), "SmartFilterDialog");
    }

    private void showSmartFilterNoNeedToChangeDialog() {
        SmartFilterDialog.noNeedToChange().show(getSupportFragmentManager(), "SmartFilterDialog");
    }

    @Override
    public void onAddFilterSelected(String deviceId) {
        showLoadingDialog();
        addFilter(deviceId);
    }

    @Override
    public void onReplaceFilterSelected(String deviceId) {
        showLoadingDialog();
        // The text is set before the request, so the alert shows the replace message when the
        // success animation runs.
        smartFilterAddedAlert.setText(getString(R.string.you_have_replaced_your_smart_filter_with_a_fresh_one));
        addFilter(deviceId);
    }

    /**
     * On success, the alert slides in, snaps back to no offset while staying visible, and is
     * hidden through hideHandler after FILTER_ADDED_ANIMATION_DURATION_HIDE milliseconds. A
     * failure only closes the loading dialog.
     */
    private void addFilter(String deviceId) {
        KeenApplication.getInstance().getApi().addRemoveSmartFilter(deviceId, SmartFilterRequest.addFilter(), new Callback<Void>() {

            @Override
            public void success(Void aVoid, Response response) {
                RoomActivity.this.hideLoadingDialog();
                smartFilterAddedAlert.animate().translationY(smartFilterAddedAlert.getHeight()).setDuration(ANIMATION_DURATION).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        smartFilterAddedAlert.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clears the offset at once, so the hide step later starts from 0 and only
                        // has to change visibility.
                        smartFilterAddedAlert.setTranslationY(0);
                        hideHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                smartFilterAddedAlert.animate().translationY(0).setDuration(ANIMATION_DURATION).setListener(null);
                                smartFilterAddedAlert.setVisibility(View.GONE);
                            }
                        }, FILTER_ADDED_ANIMATION_DURATION_HIDE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

            }

            @Override
            public void failure(RetrofitError error) {
                RoomActivity.this.hideLoadingDialog();
            }
        });
    }

    @Override
    public void onShopSelected() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.vent-store.example/?key=YOUR_SHOP_KEY&smart-filter=1#buy-smart-filters"));
        // Records the shop visit, then opens the shop page outside the app with a view intent.
        KeenAnalyticsManager.trackScreenName("Shop For Smart Vents");
        startActivity(intent);
    }

    @Override
    public void onAuthError(RetrofitError error) {
        // Unlike the other error dialogs, this one also passes the error code that Utils extracts
        // from the failure.
        DialogUtil.showErrorAlertDialog(this, getString(R.string.error), error.getLocalizedMessage(), Utils.getErrorCode(error));
    }
}
