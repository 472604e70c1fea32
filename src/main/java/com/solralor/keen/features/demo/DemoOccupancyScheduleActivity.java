/*
 * Shows a demo room's occupancy schedule as eight checkboxes, four time slots each for weekdays
 * and weekends. newIntent carries the room id as an extra. onCreate loads the demo home, looks up
 * the room by that id, binds the views, records the screen name and then fills the boxes in
 * initView. The save button closes the screen without reading the checkboxes.
 */
package com.solralor.keen.features.demo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.OccupancySchedule;
import com.solralor.keen.datatypes.Room;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.utils.KeenAppDefaultsManager;

public class DemoOccupancyScheduleActivity extends BaseActivity {
    /**
     * Extra key shared by newIntent and onCreate; the two must match for the room lookup to work.
     */
    private static final String ROOM_ID = "roomId";

    private Home demoHome;
    private Room room;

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

    public static Intent newIntent(Context context, String roomId) {
        Intent intent = new Intent(context, DemoOccupancyScheduleActivity.class);
        intent.putExtra(ROOM_ID, roomId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_occupancy_schedule);
        // Must run before initView, which writes to the checkbox fields this fills.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String roomId = intent.getStringExtra(ROOM_ID);
        // Every room lookup on this screen goes through this demo home, not a live one.
        demoHome = KeenAppDefaultsManager.getDemoHome(this, false);
        room = demoHome.getRoom(roomId);
        KeenAnalyticsManager.trackScreenName("Demo Occupancy Schedule");
        initView();
    }

    /**
     * Weekday boxes show Monday's slots and weekend boxes Saturday's: night at minute 0, morning
     * at 360, noon at 720 and evening at 1080. A box is checked when its slot is occupied.
     */
    private void initView() {
        OccupancySchedule schedule = room.getOccupancySchedule();
        // With no schedule the boxes keep the state the layout gave them.
        if (schedule == null) {
            return;
        }
        // Slot keys are passed as decimal strings; only Monday and Saturday are read, so other
        // days' entries never change a box.
        scheduleWeekNightCheckbox.setChecked(OccupancySchedule.isOccupied(schedule.getMonday(), "0"));
        scheduleWeekMorningCheckbox.setChecked(OccupancySchedule.isOccupied(schedule.getMonday(), "360"));
        scheduleWeekNoonCheckbox.setChecked(OccupancySchedule.isOccupied(schedule.getMonday(), "720"));
        scheduleWeekEveningCheckbox.setChecked(OccupancySchedule.isOccupied(schedule.getMonday(), "1080"));
        scheduleWeekendNightCheckbox.setChecked(OccupancySchedule.isOccupied(schedule.getSaturday(), "0"));
        scheduleWeekendMorningCheckbox.setChecked(OccupancySchedule.isOccupied(schedule.getSaturday(), "360"));
        scheduleWeekendNoonCheckbox.setChecked(OccupancySchedule.isOccupied(schedule.getSaturday(), "720"));
        scheduleWeekendEveningCheckbox.setChecked(OccupancySchedule.isOccupied(schedule.getSaturday(), "1080"));
    }

    @OnClick(R.id.schedule_button_save)
    void onSaveButtonClick() {
        // Finishes with no write-back, so toggled boxes are discarded.
        finish();
    }

}
