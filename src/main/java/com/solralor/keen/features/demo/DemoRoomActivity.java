/*
 * Shows and edits one room of the demo home: onCreate reads the room id from the intent, loads the
 * demo home and room types, and either fills the form from the stored room through initRoom or
 * starts a blank new-room form. Vents are kept in the vents list, reordered by sortVents against
 * orderedVentIds and drawn as KeenVentView rows by updateVentsLayout. For a new room, the vents
 * survive recreation through the saved-state bundle. The form's values live in the bound views,
 * and onDoneButtonClick reads them back into a freshly built Room, adds it to or replaces it in
 * the demo home, and closes the screen.
 */
package com.solralor.keen.features.demo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.customviews.CustomToolbar;
import com.solralor.keen.customviews.KeenEditText;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.customviews.KeenVentView;
import com.solralor.keen.customviews.RoomFeelsSeekbar;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.Room;
import com.solralor.keen.datatypes.RoomType;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.features.room.RoomInfoDialogFragment;
import com.solralor.keen.features.vents.AddVentsActivity;
import com.solralor.keen.utils.DialogUtil;
import com.solralor.keen.utils.KeenAppDefaultsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the feels seek bar's listener, snapping the bar when it is released, and implements
 * the vent-view listener callbacks, all of which are empty here.
 */
public class DemoRoomActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, KeenVentView.KeenVentViewListener {
    private final static String TAG = DemoRoomActivity.class.getSimpleName();
    /**
     * Intent extra keys written by newIntent; the room id is read back in onCreate and the info
     * flag in onPostResume.
     */
    private final static String SHOW_FEATURE_INFO = "showFeatureInfo";
    private final static String ROOM_ID = "roomId";

    /**
     * Views filled in by ButterKnife.bind in onCreate; the click handlers below are wired to views
     * in the same layout.
     */
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.room_textview_bridgedisconnected)
    KeenTextView bridgeDisconnectedTextView;
    @BindView(R.id.room_textview_schedule)
    KeenTextView roomScheduleTextview;
    @BindView(R.id.room_spinner_roomtype)
    Spinner roomTypeSpinner;
    @BindView(R.id.room_edittext_nickname)
    KeenEditText roomNicknameEditText;
    @BindView(R.id.room_switch_thermostat)
    SwitchCompat roomThermostatSwitch;
    @BindView(R.id.room_switch_occupation)
    SwitchCompat roomOccupationSwitch;
    @BindView(R.id.room_seekbar_feels)
    RoomFeelsSeekbar roomFeelsSeekbar;
    @BindView(R.id.room_textview_numofsupplyvents)
    KeenTextView numOfSupplyVentsTextView;
    @BindView(R.id.room_textview_numofreturnvents)
    KeenTextView numOfReturnVentsTextView;
    @BindView(R.id.room_layout_vents)
    LinearLayout ventsLayout;

    /**
     * Demo home loaded in onCreate; rooms are read from it, added to it or replaced in it on Done.
     */
    private Home demoHome;
    /**
     * Vents shown in ventsLayout, in display order after sortVents; null until onCreate sets it
     * for a new room or initRoom takes it from the room.
     */
    private List<Device> vents;
    /**
     * Ids giving the display order of vents; it starts empty in onCreate, so the first sortVents
     * keeps the incoming order and records it here.
     */
    private List<String> orderedVentIds;
    /**
     * Room being edited; it stays null for a new room, which disables the vent rows and makes Done
     * add rather than replace.
     */
    private Room room;
    private List<RoomType> roomTypes;
    /**
     * Room id from the intent; null means a new room is being created.
     */
    private String roomId = null;
    private boolean showFeatureInfo;

    /**
     * Opens the screen without the feature-info dialog; a null roomId opens the new-room form.
     */
    public static Intent newIntent(Context context, String roomId) {
        return newIntent(context, roomId, false);
    }

    public static Intent newIntent(Context context, String roomId, boolean showInfo) {
        Intent intent = new Intent(context, DemoRoomActivity.class);
        intent.putExtra(ROOM_ID, roomId);
        intent.putExtra(SHOW_FEATURE_INFO, showInfo);
        return intent;
    }

    /**
     * Saves vents only for a new room that has vents, since an existing room reloads its vents
     * from the demo home. The loop copies them into an ArrayList because the bundle takes a
     * parcelable ArrayList, under the key that fetchVentsFromBundle reads.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (roomId == null && vents != null && vents.size() != 0) {
            ArrayList<Device> tempVents = new ArrayList<>();
            for (Device vent : vents){
                tempVents.add(vent);
            }
            outState.putParcelableArrayList("vents", tempVents);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Room starts null, so onCreate's branches can tell whether a stored room was found.
     */
    public DemoRoomActivity() {
        room = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        // Binding has to happen before any view field below is touched.
        ButterKnife.bind(this);
        KeenAnalyticsManager.trackScreenName("Demo Room View");

        demoHome = KeenAppDefaultsManager.getDemoHome(this, false);
        orderedVentIds = new ArrayList<>();


        // Spinner entries are the display names in roomTypes order, so a spinner position indexes
        // straight into roomTypes in initRoom and onDoneButtonClick. A null list leaves the
        // spinner empty, which Done then rejects as a missing type.
        roomTypes = KeenAppDefaultsManager.getRoomTypes(this);
        ArrayList<String> roomTypesList = new ArrayList<>();
        if (roomTypes != null) for (RoomType roomType: roomTypes) {
            roomTypesList.add(roomType.getDisplayName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter(this, R.layout.item_spinner, roomTypesList);
        adapter.setDropDownViewResource(R.layout.item_spinner);
        roomTypeSpinner.setAdapter(adapter);

        // If the id is not found in the demo home, room stays null and only the feels bar is set,
        // to its middle value 50.
        roomId = getIntent().getStringExtra(ROOM_ID);
        if (roomId != null) {
            room = demoHome.getRoom(roomId);
            if (room != null) initRoom();
            else{
                roomFeelsSeekbar.setProgress(50);
            }
        } else {
            // New room: start with an empty vent list and, after recreation, refill it from the
            // state saved in onSaveInstanceState.
            vents = new ArrayList<>();
            if (savedInstanceState != null){
                fetchVentsFromBundle(savedInstanceState);
                updateVentsLayout();
            }

            toolbar.setTitle(getString(R.string.new_room));
        }
        roomFeelsSeekbar.setOnSeekBarChangeListener(this);
    }

    /**
     * Copies the stored room into the form. Vents are sorted and drawn first, and the schedule
     * link is enabled only when the room has at least one vent.
     */
    private void initRoom() {
        toolbar.setTitle(room.getNickname());
        vents = room.getVents();
        sortVents();
        updateVentsLayout();
        if (room.getVents() != null && room.getVents().size() != 0) roomScheduleTextview.setEnabled(true);
        if (roomTypes != null) {
            for (int i = 0; i < roomTypes.size(); i++) {
                // Selects the first type whose key matches the room's type, ignoring case; with no
                // match the spinner keeps its current selection.
                if (roomTypes.get(i).getKey().equalsIgnoreCase(room.getType())) {
                    roomTypeSpinner.setSelection(i);
                    break;
                }
            }
        }
        roomNicknameEditText.setText(room.getNickname());
        roomThermostatSwitch.setChecked(room.isHasThermostat());
        roomOccupationSwitch.setChecked(room.isFrequentlyUnoccupied());
        // Maps the room feel onto the 0–100 bar as (feels + 10) * 5, so -10 gives 0, 0 gives 50
        // and 10 gives 100; onDoneButtonClick applies the inverse.
        roomFeelsSeekbar.setProgress((room.getRoomFeels() + 10) * 5);
        numOfSupplyVentsTextView.setText(String.valueOf(room.getNumSupplyVents()));
        numOfReturnVentsTextView.setText(String.valueOf(room.getNumReturnVents()));

        if (showFeatureInfo) {
            DemoInfoDialogFragment demoInfoDialogFragment = DemoInfoDialogFragment.newInstance(
                    getString(R.string.demo_room_detail_title),
                    getString(R.string.demo_room_detail_message));
            demoInfoDialogFragment.show(getSupportFragmentManager(), DemoInfoDialogFragment.TAG);
        }

    }

    /**
     * Rebuilds vents in the order of orderedVentIds, matching ids case-insensitively and moving
     * each match out of vents, then appends the leftovers and records their ids. Example: ids [b,
     * a] and vents [a, c, b] give vents [b, a, c] and ids [b, a, c]. vents must be non-null, and
     * the removals change the list vents pointed to before the swap.
     */
    private void sortVents(){
        List<Device> sortedVents = new ArrayList<>();
        for (String ventId : orderedVentIds){
            for (int i = 0; i < vents.size(); i++){
                if (ventId.equalsIgnoreCase(vents.get(i).getId())) {
                    sortedVents.add(vents.get(i));
                    vents.remove(i);
                    break;
                }
            }
        }
        for (Device vent : vents){
            orderedVentIds.add(vent.getId());
            sortedVents.add(vent);
        }
        vents = sortedVents;
        // A stored room is handed the sorted list so that it shares this display order.
        if (room != null) room.setDevices(vents);
    }

    /**
     * Redraws one KeenVentView per vent from scratch, so it can be called after any change to
     * vents; rows are disabled while no stored room is being edited.
     */
    private void updateVentsLayout(){
        ventsLayout.removeAllViews();
        for (Device vent : vents) {
            KeenVentView keenVentView = new KeenVentView(this);
            keenVentView.setDevice(vent);
            if (room == null) keenVentView.setEnabled(false);
            ventsLayout.addView(keenVentView);
        }
    }

    /**
     * Appends the saved vents to the already-created vents list, then sorts so that orderedVentIds
     * covers them.
     */
    private void fetchVentsFromBundle(Bundle savedInstanceState) {
        ArrayList<Device> tempVents = savedInstanceState.getParcelableArrayList("vents");
        if (tempVents != null) {
            for (Device vent : tempVents) {
                vents.add(vent);
            }
        }
        sortVents();
    }

    /***************************
     * UI Events
     ****************************/

    @OnClick(R.id.room_textview_addsmartvent)
    void onAddSmarterVentClick() {
        // Checks run in order: a missing bridge, then an inactive one, then a disconnected one
        // each stop with a warning. Only an activated, connected bridge opens AddVentsActivity,
        // with request code 1 and a null room id for a new room.
        if (demoHome.getBridge() == null) {
            DialogUtil.showErrorAlertDialog(this, getString(R.string.warning)
                            , getString(R.string.you_have_to_connect_a_smart_bridge_to_add_devices));
        } else if (!demoHome.getBridge().isActivated()) {
            DialogUtil.showErrorAlertDialog(this, getString(R.string.warning),
                    getString(R.string.your_bridge_is_not_activated));
        } else if (!demoHome.getBridge().isConnected()) {
            DialogUtil.showErrorAlertDialog(this, getString(R.string.warning),
                    getString(R.string.your_bridge_is_not_connected));
        } else {
            startActivityForResult(AddVentsActivity.newIntent(this, room != null ? room.getId() : null), 1);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume, so the info dialog is shown again each time the screen comes back
        // while the intent extra is true.
        if (getIntent().getBooleanExtra(SHOW_FEATURE_INFO, false)) {
            DemoInfoDialogFragment demoInfoDialogFragment = DemoInfoDialogFragment.newInstance(
                    getString(R.string.demo_room_details_title),
                    getString(R.string.demo_room_details_message));
            demoInfoDialogFragment.show(getSupportFragmentManager(), DemoInfoDialogFragment.TAG);
        }
    }

    @OnClick(R.id.room_textview_schedule)
    void onScheduleClick() {
        // Opens the demo schedule screen for the stored room's id.
        startActivity(DemoOccupancyScheduleActivity.newIntent(this, room.getId()));
    }

    @OnClick({R.id.room_imageview_infothermostat, R.id.room_imageview_infooccupation, R.id.room_imageview_inforoomfeel
            , R.id.room_imageview_infosupplyvents, R.id.room_imageview_inforeturnvents})
    void onInfoImageClick(View view) {
        // Each info icon maps to its own title and message pair; an id not listed leaves the
        // fragment null, and nothing is shown.
        RoomInfoDialogFragment roomInfoDialogFragment = null;
        switch (view.getId()) {
            case R.id.room_imageview_infothermostat:
                roomInfoDialogFragment = RoomInfoDialogFragment.newInstance(getString(R.string.room_thermostat_info_title)
                        , getString(R.string.room_thermostat_info_message));
                break;
            case R.id.room_imageview_infooccupation:
                roomInfoDialogFragment = RoomInfoDialogFragment.newInstance(getString(R.string.room_occupation_info_title)
                        , getString(R.string.room_occupation_info_message));
                break;
            case R.id.room_imageview_inforoomfeel:
                roomInfoDialogFragment = RoomInfoDialogFragment.newInstance(getString(R.string.room_feel_info_title)
                        , getString(R.string.room_feel_info_message));
                break;
            case R.id.room_imageview_infosupplyvents:
                roomInfoDialogFragment = RoomInfoDialogFragment.newInstance(getString(R.string.room_supply_vent_info_title)
                        , getString(R.string.room_supply_vent_info_message));
                break;
            case R.id.room_imageview_inforeturnvents:
                roomInfoDialogFragment = RoomInfoDialogFragment.newInstance(getString(R.string.room_return_vent_info_title)
                        , getString(R.string.room_return_vent_info_message));
                break;
        }
        if (roomInfoDialogFragment != null) {
            roomInfoDialogFragment.show(getSupportFragmentManager(), RoomInfoDialogFragment.TAG);
        }
    }

    @OnClick({R.id.room_imageview_plussuplyvents, R.id.room_imageview_minussuppylvents
            , R.id.room_imageview_plusreturnvents, R.id.room_imageview_minusreturnvents})
    void onPlusMinusClick(View view) {
        // The counts live only in the text views, so both are parsed from their text on every
        // click.
        int numOfSupplyVents = Integer.valueOf(numOfSupplyVentsTextView.getText().toString());
        int numOfReturnVents = Integer.valueOf(numOfReturnVentsTextView.getText().toString());
        switch (view.getId()) {
            case R.id.room_imageview_plussuplyvents:
                // Counts are clamped to 0–20: plus at 20 and minus at 0 leave the text unchanged,
                // so 19 becomes 20 and a further plus keeps 20.
                if (numOfSupplyVents < 20) {
                    numOfSupplyVentsTextView.setText(String.valueOf(numOfSupplyVents + 1));
                }
                break;
            case R.id.room_imageview_minussuppylvents:
                if (numOfSupplyVents > 0) {
                    numOfSupplyVentsTextView.setText(String.valueOf(numOfSupplyVents - 1));
                }
                break;
            case R.id.room_imageview_plusreturnvents:
                if (numOfReturnVents < 20) {
                    numOfReturnVentsTextView.setText(String.valueOf(numOfReturnVents + 1));
                }
                break;
            case R.id.room_imageview_minusreturnvents:
                if (numOfReturnVents > 0) {
                    numOfReturnVentsTextView.setText(String.valueOf(numOfReturnVents - 1));
                }
                break;
        }
    }

    @OnClick(R.id.room_button_done)
    void onDoneButtonClick() {
        // An empty nickname is reported before a missing type, and nothing is saved until both
        // checks pass.
        if (roomNicknameEditText.getText().toString().isEmpty()) {
            DialogUtil.showErrorAlertDialog(this, getString(R.string.warning)
                    , getString(R.string.you_should_enter_a_nickname));
        } else if (roomTypeSpinner == null || roomTypeSpinner.getSelectedItem() == null) {
            DialogUtil.showErrorAlertDialog(this, getString(R.string.warning), getString(R.string.you_should_select_a_type));
        } else {
            // The type key is taken from roomTypes at the spinner position, which lines up because
            // the adapter was built from that list in order. Feels is progress / 5 - 10, so a
            // snapped 25 becomes -5 and 75 becomes 5.
            Room newRoom = new Room.Builder()
                    .type(roomTypes.get(roomTypeSpinner.getSelectedItemPosition()).getKey())
                    .nickname(roomNicknameEditText.getText().toString())
                    .hasThermostat(roomThermostatSwitch.isChecked())
                    .isFrequentlyUnoccupied(roomOccupationSwitch.isChecked())
                    .roomFeels(roomFeelsSeekbar.getProgress() / 5 - 10)
                    .numSupplyVents(Integer.valueOf(numOfSupplyVentsTextView.getText().toString()))
                    .numReturnVents(Integer.valueOf(numOfReturnVentsTextView.getText().toString()))
                    .build();
            // A new room starts with no devices and is added; an edited room keeps the stored
            // room's device list and replaces it under the same id.
            if (room == null) {
                newRoom.setDevices(new ArrayList<>());
                demoHome.addRoom(newRoom);
            } else {
                newRoom.setDevices(room.getDevices());
                demoHome.updateDemoHomeRoom(room.getId(), newRoom);
            }

            finish();
        }
    }

    /**
     * Only the release is handled; progress changes and the start of a touch need no action.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Snaps the bar to the nearest of 0, 25, 50, 75 or 100, so 12 becomes 0, 13 becomes 25, 40
     * becomes 50 and 88 becomes 100.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        if (progress <= 12) seekBar.setProgress(0);
        else if (progress > 12 && progress <= 37) seekBar.setProgress(25);
        else if (progress > 37 && progress <= 62) seekBar.setProgress(50);
        else if (progress > 62 && progress <= 87) seekBar.setProgress(75);
        else if (progress > 87) seekBar.setProgress(100);
    }

    /**
     * This and the vent-view callbacks that follow do nothing on this screen.
     */
    @Override
    public void onSeekbarChanged(String deviceId, int position) {

    }

    @Override
    public void onReplaceSmartFilter(String id, boolean setToNightMode) {

    }

    @Override
    public void onDeleteSmartFilter(String ventId) {

    }

    @Override
    public void onDeleteFromRoom(String deviceId) {

    }

    @Override
    public void onEditDeviceName(String deviceId) {

    }

    @Override
    public void onIdentifySmartVent(Device device) {

    }

    @Override
    public void onDeleteFromSystem(String ventId) {

    }

    @Override
    public void onAddSmartFilter(String deviceId) {

    }

}
