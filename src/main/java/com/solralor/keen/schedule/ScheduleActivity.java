/*
 * Lets the user edit one room's weekly occupancy schedule a day at a time and save it to the
 * server. onCreate loads the room's OccupancySchedule from the current user's default home into a
 * Schedule, wires the toolbar, week bar and day container, and may show a welcome popup. The week
 * bar swaps the visible ZoomingDayView with a horizontal slide, and each view observes the Day it
 * shows. The toolbar toggles a WeekPreview that slides down over the screen, and leaving with
 * changes reported by Schedule.isChanged goes through saveSchedule.
 */
package com.solralor.keen.schedule;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.datatypes.OccupancySchedule;
import com.solralor.keen.datatypes.Room;
import com.solralor.keen.datatypes.UpdateRoomOccupancyScheduleRequestClass;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.schedule.viewmodel.Day;
import com.solralor.keen.schedule.viewmodel.Schedule;
import com.solralor.keen.schedule.weekbar.WeekBar;
import com.solralor.keen.schedule.weekpreview.WeekPreview;
import com.solralor.keen.schedule.welcome.WelcomePopup;
import com.solralor.keen.schedule.zoomingday.ZoomingDayView;
import com.solralor.keen.utils.DialogUtil;
import com.solralor.keen.utils.tag.ClassTag;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ScheduleActivity extends BaseActivity implements WeekPreview.Listener {

    private static final String TAG = new ClassTag(ScheduleActivity.class).toString();

    private static final String ROOM_ID = "ROOM_ID";
    /**
     * Key in this activity's private preferences; true suppresses the welcome popup on later
     * launches.
     */
    private static final String NEVER_SHOW_WELCOME = "NEVER_SHOW_WELCOME";

    /**
     * Duration in milliseconds of the day-to-day slide.
     */
    private static final int ANIMATION_DURATION = 1000;
    /**
     * Extra pixels added to the day view width and to the slide distance. With a container 1080
     * wide, each view is 1081 wide and slides by 1081.
     */
    private static final int ANIMATION_OFFSET = 1;

    /**
     * Creates intent for this activity
     *
     * @param roomId Room Id to pass for this schedule.
     */
    public static Intent newIntent(Context context, String roomId) {
        Intent intent = new Intent(context, ScheduleActivity.class);
        intent.putExtra(ROOM_ID, roomId);
        return intent;
    }

    /**
     * Lets each save caller choose what happens next: done finishes the activity and the save
     * dialog goes back. Both show an error dialog on failure.
     */
    private interface SaveScheduleCallback {
        void onFailure(Exception exception);

        void onSuccess();
    }

    private View rootLayout;
    private RelativeLayout weekContainer;
    private RelativeLayout container;

    /**
     * Day view on screen; stays null until the container has been laid out and
     * setupZoomingDayViews runs.
     */
    private ZoomingDayView currentZoomingDayView;

    private ScheduleToolbar toolbar;

    private String roomId;

    /**
     * Editable view model built from the room's schedule; its isChanged drives the back and done
     * handling.
     */
    private Schedule schedule;
    /**
     * Weekday being shown, starting at WeekDay.getCurrent() and updated only after the week bar's
     * selection animation completes.
     */
    private WeekDay currentWeekDay;

    /**
     * Non-null only while the week overview exists, from the day-to-week switch until the
     * week-to-day slide ends.
     */
    private WeekPreview weekPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);


        rootLayout = findViewById(R.id.root_layout);
        weekContainer = (RelativeLayout) findViewById(R.id.week_container);

        currentWeekDay = WeekDay.getCurrent();

        // currentWeekDay must be set before setupWeekBar, and schedule and roomId must exist
        // before any toolbar, container or save code reads them.
        createScheduleFromExtra();
        setupToolbar();
        setupWeekBar();
        setupContainer();
        showPopupIfAny();
    }

    private void createScheduleFromExtra() {
        roomId = getIntent().getStringExtra(ROOM_ID);
        // Assumes the room id from the intent exists in the default home. The schedule is read
        // from the cached user model, not fetched.
        OccupancySchedule occupancySchedule = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(roomId).getOccupancySchedule();

        schedule = new Schedule(occupancySchedule);
    }

    private void setupToolbar() {
        toolbar = (ScheduleToolbar) findViewById(R.id.schedule_toolbar);
        toolbar.setListener(new ScheduleToolbar.ScheduleToolbarListener() {
            @Override
            public void onBackSelected() {
                onBackPressed();
            }

            @Override
            public void onDoneSelected() {
                // With no changes, calls the base onBackPressed directly, which skips the save
                // prompt in this class's override. Otherwise it saves and finishes only on
                // success.
                if (!schedule.isChanged()) {
                    ScheduleActivity.super.onBackPressed();
                } else {
                    saveSchedule(new SaveScheduleCallback() {
                        @Override
                        public void onSuccess() {
                            finish();
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            showSaveScheduleErrorMessage(exception);
                        }
                    });
                }
            }

            @Override
            public void onSwitchDayToWeekAnimationBegin(long duration) {
                // A new WeekPreview is built for every switch and filled from the current week, so
                // it shows the edits made so far.
                weekPreview = new WeekPreview(ScheduleActivity.this);
                weekContainer.addView(weekPreview);
                weekPreview.setWeek(schedule.getWeek());

                // The preview covers the container plus the toolbar. With a container 1500 tall
                // and a toolbar 150 tall, height is 1650, the preview starts at top margin -1650,
                // and translating by 1650 brings its top to 0.
                int width = container.getWidth();
                int height = container.getHeight() + toolbar.getHeight();

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.topMargin = -height;

                weekPreview.setLayoutParams(layoutParams);

                weekPreview.animate()
                        .translationY(height)
                        .setDuration(duration)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The activity becomes the preview's listener only once the
                                // preview has fully slid in.
                                weekPreview.setListener(ScheduleActivity.this);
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
            public void onSwitchWeekToDayAnimationBegin(long duration) {
                // Slides back up by the height measured now, returning the preview above the
                // screen before it is removed.
                int height = container.getHeight() + toolbar.getHeight();

                weekPreview.animate()
                        .translationYBy(-height)
                        .setDuration(duration)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Removes the preview and drops its listener and the field, so the
                                // next day-to-week switch builds a fresh one.
                                weekContainer.removeView(weekPreview);
                                weekPreview.setListener(null);
                                weekPreview = null;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });
            }
        });
    }

    private void showPopupIfAny() {
        // Read once per onCreate, so choices made in the popup take effect on the next launch.
        boolean neverShowWelcome = getPreferences(MODE_PRIVATE).getBoolean(NEVER_SHOW_WELCOME, false);
        if (!neverShowWelcome) {
            // Posted so the popup is shown only after the root view is attached and laid out,
            // which showAtLocation needs for a window token.
            rootLayout.post(new Runnable() {
                @Override
                public void run() {
                    showPopup();
                }
            });
        }
    }

    private void showPopup() {
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_schedule_welcome, null);
        final WelcomePopup welcomePopup = new WelcomePopup(popupView);
        final PopupWindow popupWindow = new PopupWindow(popupView,
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.popup_window_animation);
        popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        welcomePopup.setCallback(new WelcomePopup.Callback() {
            @Override
            public void onWelcomePopupShowAgainSelected() {
                SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
                // Both choices only write the flag; closing the popup is left to the dismiss
                // callback.
                editor.putBoolean(NEVER_SHOW_WELCOME, false);
                editor.apply();
            }

            @Override
            public void onWelcomePopupNeverShowAgainSelected() {
                SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
                editor.putBoolean(NEVER_SHOW_WELCOME, true);
                editor.apply();
            }

            @Override
            public void onWelcomePopupDismissSelected() {
                welcomePopup.setCallback(null);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onWeekPreviewDidSelectClose() {
        // Closing is routed through the toolbar; the preview itself is removed only in the
        // week-to-day animation's end listener.
        toolbar.switchWeekToDay();
    }

    @Override
    public void onBackPressed() {
        // Only unsaved changes trigger the prompt; otherwise back works normally.
        if (!schedule.isChanged()) {
            super.onBackPressed();
        } else {
            showSaveDialog();
        }
    }

    void showSaveDialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        saveSchedule(new SaveScheduleCallback() {
                            @Override
                            public void onSuccess() {
                                // Goes through the base onBackPressed, bypassing this class's
                                // override and its isChanged check.
                                ScheduleActivity.super.onBackPressed();
                            }

                            @Override
                            public void onFailure(Exception exception) {
                                showSaveScheduleErrorMessage(exception);
                            }
                        });
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        // No leaves without saving, which discards the edits.
                        ScheduleActivity.super.onBackPressed();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Warning")
                .setMessage("You have unsaved schedule changes. Do you want to save them before leaving?")
                .setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener)
                .show();
    }

    /**
     * Shows the loading dialog for the length of the request; both Retrofit callbacks hide it
     * before doing anything else.
     */
    void saveSchedule(final SaveScheduleCallback callback) {
        showLoadingDialog();
        KeenApplication.getInstance().getApi().updateRoomOccupancySchedule(
                roomId,
                new UpdateRoomOccupancyScheduleRequestClass(schedule.toModel()),
                new Callback<Room>() {
                    @Override
                    public void success(Room room, Response response) {
                        hideLoadingDialog();
                        // The schedule returned by the server replaces the cached room's schedule
                        // before storeHome runs, so storeHome sees the saved version.
                        KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(roomId).updateOccupancySchedule(room.getOccupancySchedule());
                        Map<String, Object> analyticsMap = new HashMap<>();
                        analyticsMap.put("room_id", room.getId());
                        KeenAnalyticsManager.trackEvent("Schedule Set", analyticsMap);
                        KeenApplication.getInstance().getCurrentUser().storeHome();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        hideLoadingDialog();
                        callback.onFailure(error);
                    }
                }
        );
    }

    void showSaveScheduleErrorMessage(Exception exception) {
        // The error dialog shows the exception's localized message as its text.
        DialogUtil.showErrorAlertDialog(this, getString(R.string.error), exception.getLocalizedMessage());
    }

    private void setupWeekBar() {
        final WeekBar weekBar = (WeekBar) findViewById(R.id.week_bar);
        weekBar.setSelectedWeekDay(new SelectedWeekDay(currentWeekDay));
        weekBar.setListener(new WeekBar.Listener() {
            @Override
            public void onSelected(final WeekDay weekDay) {
                // Ends any zoomed mode on the outgoing day view before the switch starts.
                currentZoomingDayView.switchToNormalModeIfAny();
                weekBar.setSelectedWeekDayWithAnimation(weekDay, new WeekBar.CompletionHandler() {
                    @Override
                    public void onComplete() {
                        // currentWeekDay changes only once the week bar animation completes, and
                        // the previous value is kept to pick the slide direction.
                        WeekDay previousWeekDay = currentWeekDay;
                        currentWeekDay = weekDay;
                        switchWeekDaysZoomingViews(previousWeekDay, currentWeekDay);
                    }
                });
            }
        });
    }

    private void setupContainer() {
        container = (RelativeLayout) findViewById(R.id.container);
        // Deferred until after layout, because the day view is sized from the container's width
        // and height, which are zero before the first layout pass.
        container.post(new Runnable() {
            @Override
            public void run() {
                setupZoomingDayViews();
            }
        });
    }

    private void setupZoomingDayViews() {
        currentZoomingDayView = new ZoomingDayView(this);
        container.addView(currentZoomingDayView);

        Day day = schedule.getWeek().getDay(currentWeekDay);
        currentZoomingDayView.setDay(day);
        // The view observes its Day so that changes to that day reach it.
        day.addObserver(currentZoomingDayView);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                container.getWidth() + ANIMATION_OFFSET,
                container.getHeight()
        );
        currentZoomingDayView.setLayoutParams(layoutParams);
    }

    private void switchWeekDaysZoomingViews(WeekDay previousWeekDay, WeekDay newWeekDay) {
        final ZoomingDayView previousZoomingDayView = currentZoomingDayView;
        Day previousDay = currentZoomingDayView.getDay();
        // Detaches the outgoing view from its Day so only the incoming view keeps observing. The
        // outgoing view stays on screen until its slide ends.
        previousDay.removeObserver(currentZoomingDayView);

        currentZoomingDayView = new ZoomingDayView(this);
        container.addView(currentZoomingDayView);

        Day newDay = schedule.getWeek().getDay(newWeekDay);
        currentZoomingDayView.setDay(newDay);
        newDay.addObserver(currentZoomingDayView);

        float currentTranslationX = 0;
        float previousTranslationX = 0;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                container.getWidth() + ANIMATION_OFFSET,
                container.getHeight()
        );

        // Places the new view just off one side and moves both views the same distance. With a
        // container 1080 wide, a later day starts at left margin 1081 and both views move by
        // -1081, so the new view ends at 0 and the old one at -1081; an earlier day mirrors this.
        if (newWeekDay.isAfterWeekDayAroundMiddleDay(previousWeekDay)) {
            layoutParams.leftMargin = container.getWidth() + ANIMATION_OFFSET;
            currentTranslationX = -container.getWidth() - ANIMATION_OFFSET;
            previousTranslationX = -container.getWidth() - ANIMATION_OFFSET;
        } else if (newWeekDay.isBeforeWeekDayAroundMiddleDay(previousWeekDay)) {
            layoutParams.leftMargin = -container.getWidth() - ANIMATION_OFFSET;
            currentTranslationX = container.getWidth() + ANIMATION_OFFSET;
            previousTranslationX = container.getWidth() + ANIMATION_OFFSET;
        }

        // If neither direction test holds, the margin and both translations stay 0, so the new
        // view sits over the old one until the old one is removed.
        currentZoomingDayView.setLayoutParams(layoutParams);

        final float finalCurrentTranslationByX = currentTranslationX;
        final float finalPreviousTranslationByX = previousTranslationX;

        // Posted so the animations start only after the new view's layout params have taken effect
        // in a layout pass.
        container.post(new Runnable() {
            @Override
            public void run() {
                currentZoomingDayView.animate()
                        .setDuration(ANIMATION_DURATION)
                        .translationXBy(finalCurrentTranslationByX)
                        .setListener(null);

                previousZoomingDayView.animate()
                        .setDuration(ANIMATION_DURATION)
                        .translationXBy(finalPreviousTranslationByX)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The outgoing view is removed from the container only once its
                                // slide finishes.
                                container.removeView(previousZoomingDayView);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });
            }
        });
    }
}
