/*
 * Lets the user set a room's occupancy schedule with eight check boxes: four time slots for
 * weekdays and four for weekends. onCreate finds the room in the current user's default home using
 * the id that newIntent put in the intent, and initView then checks each box from that room's
 * stored schedule. On save, a new schedule is built from the boxes and sent to the API. Only on
 * success is the cached room updated, the home stored, an analytics event tracked and the screen
 * closed; on failure an error dialog appears and the screen stays open.
 */
package com.solralor.keen.features.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.datatypes.OccupancySchedule;
import com.solralor.keen.datatypes.OccupancyScheduleInfo;
import com.solralor.keen.datatypes.Room;
import com.solralor.keen.datatypes.UpdateRoomOccupancyScheduleRequestClass;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.utils.DialogUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class OccupancyScheduleActivity extends BaseActivity {

    /**
     * Intent extra key: newIntent writes the room id under it and onCreate reads it back.
     */
    private static final String ROOM_ID = "roomId";
    /**
     * State strings that slot() writes into each slot: a checked box gives OCCUPIED, an unchecked
     * one UNOCCUPIED.
     */
    private static final String OCCUPIED = "occupied";
    private static final String UNOCCUPIED = "unoccupied";

    /**
     * Room object taken from the cached default home in onCreate; the success callback writes the
     * saved schedule back into this same object.
     */
    private Room room;

    /**
     * ButterKnife.bind in onCreate fills these fields, so they are null until that call and
     * initView must run after it.
     */
    @BindView(R.id.schedule_checkbox_weeknight)
    CheckBox scheduleWeekNightCheckbox;
    @BindView(R.id.schedule_checkbox_weekendnight)
    CheckBox scheduleWeekendNightCheckbox;

    @BindView(R.id.schedule_checkbox_weekmorning)
    CheckBox scheduleWeekMorningCheckbox;
    @BindView(R.id.schedule_checkbox_weekendmorning)
    CheckBox scheduleWeekendMorningCheckbox;

    @BindView(R.id.schedule_checkbox_weeknoon)
    CheckBox scheduleWeekNoonCheckbox;
    @BindView(R.id.schedule_checkbox_weekendnoon)
    CheckBox scheduleWeekendNoonCheckbox;

    @BindView(R.id.schedule_checkbox_weekevening)
    CheckBox scheduleWeekEveningCheckbox;
    @BindView(R.id.schedule_checkbox_weekendevening)
    CheckBox scheduleWeekendEveningCheckbox;

    /**
     * Builds the intent that opens this screen for one room; onCreate resolves the id against the
     * current user's default home.
     */
    public static Intent newIntent(Context context, String roomId) {
        Intent intent = new Intent(context, OccupancyScheduleActivity.class);
        intent.putExtra(ROOM_ID, roomId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_occupancy_schedule);
        // The layout must be set before binding, because ButterKnife looks up the check boxes and
        // the save button in it.
        ButterKnife.bind(this);
        KeenAnalyticsManager.trackScreenName("Occupancy Schedule");
        String roomId = getIntent().getStringExtra(ROOM_ID);
        // The room comes from the cached home and is not fetched, so the boxes reflect whatever
        // schedule that cache holds.
        room = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(roomId);
        initView();
    }

    /**
     * Weekday boxes show Monday's slots and weekend boxes Saturday's: night at minute 0, morning
     * at 360, noon at 720 and evening at 1080. A box is checked when its slot is occupied.
     */
    private void initView() {
        OccupancySchedule schedule = room.getOccupancySchedule();
        // With no stored schedule the method returns early, and each box keeps the state it has
        // from the layout.
        if (schedule == null) {
            return;
        }
        // Only Monday and Saturday are read, so other days' slots never change the boxes, yet
        // saving replaces all seven days from these two.
        scheduleWeekNightCheckbox.setChecked(OccupancySchedule.isOccupied(schedule.getMonday(), "0"));
        scheduleWeekMorningCheckbox.setChecked(OccupancySchedule.isOccupied(schedule.getMonday(), "360"));
        scheduleWeekNoonCheckbox.setChecked(OccupancySchedule.isOccupied(schedule.getMonday(), "720"));
        scheduleWeekEveningCheckbox.setChecked(OccupancySchedule.isOccupied(schedule.getMonday(), "1080"));
        scheduleWeekendNightCheckbox.setChecked(OccupancySchedule.isOccupied(schedule.getSaturday(), "0"));
        scheduleWeekendMorningCheckbox.setChecked(OccupancySchedule.isOccupied(schedule.getSaturday(), "360"));
        scheduleWeekendNoonCheckbox.setChecked(OccupancySchedule.isOccupied(schedule.getSaturday(), "720"));
        scheduleWeekendEveningCheckbox.setChecked(OccupancySchedule.isOccupied(schedule.getSaturday(), "1080"));
    }

    /**
     * One day's four slots, each occupied or unoccupied as its box shows.
     */
    private Map<String, OccupancyScheduleInfo> day(CheckBox night, CheckBox morning, CheckBox noon, CheckBox evening) {
        // Keys are the same strings initView passes to isOccupied; for example a checked noon box
        // puts "720" mapped to a slot whose state is occupied.
        Map<String, OccupancyScheduleInfo> day = new HashMap<>();
        day.put("0", slot(night));
        day.put("360", slot(morning));
        day.put("720", slot(noon));
        day.put("1080", slot(evening));
        return day;
    }

    /**
     * Creates a new info object for each slot and sets only its state.
     */
    private OccupancyScheduleInfo slot(CheckBox checkBox) {
        OccupancyScheduleInfo info = new OccupancyScheduleInfo();
        info.setState(checkBox.isChecked() ? OCCUPIED : UNOCCUPIED);
        return info;
    }

    /**
     * The view binding calls this through a debouncing click listener on the save button.
     */
    @OnClick(R.id.schedule_button_save)
    void onSaveButtonClick() {
        updateOccupancySchedule();
    }

    /**
     * One callback object serves every save; both branches first hide the loading dialog that
     * updateOccupancySchedule showed before the request.
     */
    private retrofit.Callback<Room> updateRoomCallback = new retrofit.Callback<Room>() {
        @Override
        public void success(Room room, Response response) {
            hideLoadingDialog();
            // The parameter shadows the field, so the cached room is reached through
            // OccupancyScheduleActivity.this; it takes the schedule the server returned, not the
            // one built locally.
            OccupancyScheduleActivity.this.room.updateOccupancySchedule(room.getOccupancySchedule());
            Map<String, Object> properties = new HashMap<>();
            properties.put("room_id", OccupancyScheduleActivity.this.room.getId());
            KeenAnalyticsManager.trackEvent("Schedule Set", properties);
            // Stored only after the cached room was updated, so the persisted home includes the
            // new schedule.
            KeenApplication.getInstance().getCurrentUser().storeHome();
            finish();
        }

        @Override
        public void failure(RetrofitError error) {
            hideLoadingDialog();
            // The cached room is left unchanged here, and the server's localized message is shown
            // under the error title.
            DialogUtil.showErrorAlertDialog(OccupancyScheduleActivity.this, getString(R.string.error), error.getLocalizedMessage());
        }
    };

    private void updateOccupancySchedule() {
        // The request carries a new OccupancySchedule built from the boxes: the weekday slots for
        // Monday to Friday, the weekend slots for Saturday and Sunday. The cached room is only
        // changed in the success callback.
        Map<String, OccupancyScheduleInfo> weekday = day(scheduleWeekNightCheckbox, scheduleWeekMorningCheckbox, scheduleWeekNoonCheckbox, scheduleWeekEveningCheckbox);
        Map<String, OccupancyScheduleInfo> weekend = day(scheduleWeekendNightCheckbox, scheduleWeekendMorningCheckbox, scheduleWeekendNoonCheckbox, scheduleWeekendEveningCheckbox);
        // The same weekday map object is passed five times and the weekend map twice, so those
        // days share map instances in the request.
        OccupancySchedule updatedOccupancySchedule = new OccupancySchedule(weekend, weekday, weekday, weekday, weekday, weekday, weekend);
        showLoadingDialog();
        KeenApplication.getInstance().getApi().updateRoomOccupancySchedule(room.getId(), new UpdateRoomOccupancyScheduleRequestClass(updatedOccupancySchedule), updateRoomCallback);
    }

}
