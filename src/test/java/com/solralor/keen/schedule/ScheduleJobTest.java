/*
 * Sets up an account through direct API calls (a home, an activated bridge and a room named
 * Study), then signs in through the app and opens that room. On the schedule screen it dismisses
 * the welcome popup, taps the day to create an event, taps the event to mark it occupied and
 * presses Done. It then reads the room's schedule back from the server under today's weekday and
 * reopens the screen to see the same event again.
 */
package com.solralor.keen.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.solralor.keen.JobTest;
import com.solralor.keen.R;
import com.solralor.keen.features.room.RoomActivity2;
import com.solralor.keen.schedule.viewmodel.Event;
import com.solralor.keen.schedule.zoomingday.EventView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A room's weekly schedule editor, opened from the room screen, saves an event added on a day
 * and shows it again when reopened.
 */
public class ScheduleJobTest extends JobTest {

    @Test
    public void anEventAddedOnADayIsSavedAndShownAgain() throws Exception {
        String email = newEmail();
        // This token is used only for the direct calls; the app gets its own session from the
        // sign-in below.
        String token = registerWithHome(email, "secret123").get("token").getAsString();
        String homeId = serverHome(token).get("id").getAsString();
        // KeenApiStub answers 404 for an activation code that is not in its seed's bridges list.
        call("POST", "/homes/" + homeId + "/bridges", token, "{\"activation_code\":\"KEEN02\"}");
        call("POST", "/homes/" + homeId + "/rooms", token, "{\"name\":\"Study\",\"type\":\"office\"}");

        RoomActivity2 room = openRoom(signIn(email, "secret123"), "Study", RoomActivity2.class);

        click(room, R.id.room_layout_view_schedule);
        ScheduleActivity schedule = next(ScheduleActivity.class);
        // The popup shows up some time after the screen opens, so the test idles until one exists
        // and dismisses it before tapping.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow welcome = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        welcome.getContentView().findViewById(R.id.dismiss_button).performClick();

        // Tap the day half way down, then the new event's "Occupied" half, then Done.
        View scroll = schedule.findViewById(R.id.scroll_view);
        // The point is relative to the view: a quarter of its width and half its height, so a
        // 1080×1920 view is tapped at (270, 960).
        tap(schedule, scroll, scroll.getWidth() / 4, scroll.getHeight() / 2);
        // eventViews fails on more than one event, so index 0 is the event the tap just made; an
        // empty array would throw here.
        EventView event = eventViews(schedule)[0];
        // The tap lands at a third of the event's width; the next assertion checks that this made
        // the event occupied.
        tap(schedule, event, event.getWidth() / 3, event.getHeight() / 2);
        assertEquals(Event.Type.OCCUPIED, event.getEvent().getType());
        // The event's minute of the day is the key to look for in the saved schedule and after
        // reopening.
        int minutes = event.getEvent().getMinutes();
        click(schedule, R.id.done_item);
        idleUntil(schedule::isFinishing);

        // Locale.US keeps the lower-casing independent of the device locale, so the key always
        // matches the server's lower-case English day names.
        String day = WeekDay.getCurrent().name().toLowerCase(Locale.US);
        // Study is the home's only room, so it is rooms[0]; the server keys each day's events by
        // the minute as a string.
        JsonObject saved = call("GET", "/homes/" + homeId + "/rooms", token, null).getAsJsonArray("rooms")
                .get(0).getAsJsonObject().getAsJsonObject("schedule").getAsJsonObject(day);
        assertEquals("occupied", saved.getAsJsonObject(String.valueOf(minutes)).get("state").getAsString());

        click(room, R.id.room_layout_view_schedule);
        ScheduleActivity reopened = next(ScheduleActivity.class);
        // Waits until the reopened screen has loaded the saved schedule and drawn its single
        // event.
        idleUntil(() -> eventViews(reopened).length == 1);
        assertEquals(minutes, eventViews(reopened)[0].getEvent().getMinutes());
    }

    /** A finger's tap at (x, y) inside the view, delivered through the activity's window. */
    private static void tap(Activity activity, View view, float x, float y) {
        int[] at = new int[2];
        // The view's top-left in window pixels; adding x and y turns the view-relative point into
        // the window coordinates that dispatchTouchEvent expects.
        view.getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        // UP comes 50 ms of event time after DOWN at the same point, so it reads as a tap and not
        // a drag.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        // Advances the main looper by 500 ms so that delayed tap handling runs before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static EventView[] eventViews(Activity schedule) {
        ViewGroup content = schedule.findViewById(R.id.content_view);
        List<EventView> views = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof EventView) {
                views.add((EventView) content.getChildAt(i));
            }
        }
        // More than one EventView fails the test, so callers can treat index 0 as the only event.
        assertTrue(views.size() <= 1);
        return views.toArray(new EventView[0]);
    }
}
