/*
 * Tests the demo home from two entry points. From the intro screen, learn more leads through the
 * welcome screen to the demo. There the tutorial hints must fit the screen's width, and four
 * features each open an info dialog with its own title. The room nickname is validated and saved
 * into the stored demo home, and then the counter leads to account creation. From a signed-in
 * drawer, tapping the counter before trying any feature leaves a DemoHomeDialogFragment on screen.
 */
package com.solralor.keen.features.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solralor.keen.JobTest;
import com.solralor.keen.R;
import com.solralor.keen.features.home.MainActivity;
import com.solralor.keen.features.intro.CreateAccountActivity;
import com.solralor.keen.features.intro.IntroActivity;
import com.solralor.keen.features.intro.WelcomeActivity;
import com.solralor.keen.utils.KeenAppDefaultsManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The demo home from "learn more", on the intro screen and in the drawer.
 */
public class DemoHomeJobTest extends JobTest {

    @Before
    public void waitForTheDefaults() {
        // Each test starts only once a demo home can be read from the defaults, within idleUntil's
        // thirty seconds.
        idleUntil(() -> KeenAppDefaultsManager.getDemoHome(RuntimeEnvironment.getApplication(), true) != null);
    }

    @Test
    public void introLearnMoreTriesFourFeaturesThenSetsUp() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        click(intro, R.id.activityIntro_button_learnMore);
        click(next(WelcomeActivity.class), R.id.activityWelcome_button_next);
        DemoHomeActivity demo = next(DemoHomeActivity.class);
        DialogFragment tutorial = (DialogFragment) demo.getSupportFragmentManager().getFragments().get(0);
        ViewGroup hints = (ViewGroup) tutorial.getView();
        // Hint bounds are final only once no layout is pending. Each hint must then have a
        // non-zero width and lie within the tutorial's width.
        idleUntil(() -> !hints.isLayoutRequested());
        for (int i = 0; i < hints.getChildCount(); i++) {
            View hint = hints.getChildAt(i);
            assertTrue(hint.getLeft() >= 0 && hint.getWidth() > 0 && hint.getRight() <= hints.getWidth());
        }
        tutorial.dismiss();
        assertEquals("Outdoor 10001", text(demo, R.id.home_textview_zipcode));

        // The switch, the thermostat bar and the first room's airflow bar each open their own info
        // dialog. closeInfo reads and closes each one before the next step, and opening the room
        // shows the fourth.
        click(demo, R.id.home_switch_manualauto);
        assertEquals(demo.getString(R.string.demo_flow_balance_mode_title), closeInfo(demo));
        drag(demo.findViewById(R.id.home_nestseekbar));
        assertEquals(demo.getString(R.string.nest_thermostat_title), closeInfo(demo));
        RecyclerView rooms = demo.findViewById(R.id.homeFragment_recyclerView_rooms);
        drag(rooms.getChildAt(0).findViewById(R.id.hvacmode_seekbar));
        assertEquals(demo.getString(R.string.demo_room_airflow_title), closeInfo(demo));

        rooms.getChildAt(0).performClick();
        DemoRoomActivity room = next(DemoRoomActivity.class);
        assertEquals(demo.getString(R.string.demo_room_details_title), closeInfo(room));
        click(room, R.id.room_textview_schedule);
        DemoOccupancyScheduleActivity schedule = next(DemoOccupancyScheduleActivity.class);
        // The demo schedule has the weekday evening checked and the weekend evening unchecked.
        assertTrue(((CheckBox) schedule.findViewById(R.id.schedule_checkbox_weekevening)).isChecked());
        assertFalse(((CheckBox) schedule.findViewById(R.id.schedule_checkbox_weekendevening)).isChecked());

        type(room, R.id.room_edittext_nickname, "");
        click(room, R.id.room_button_done);
        // An empty nickname is refused with a message; passing null lets any dialog that has a
        // message end the wait.
        assertEquals(room.getString(R.string.you_should_enter_a_nickname), dialogMessage(null));
        type(room, R.id.room_edittext_nickname, "Den");
        click(room, R.id.room_button_done);
        // The saved nickname is read back from the stored demo home's first room, not from the
        // screen.
        assertEquals("Den", KeenAppDefaultsManager.getDemoHome(demo, false).getRooms().get(0).getNickname());

        // After the four info dialogs, the counter shows the set-up prompt, and tapping it opens
        // account creation.
        assertEquals(demo.getString(R.string.now_setup_your_home), text(demo, R.id.home_textview_demofeaturecounter));
        click(demo, R.id.home_textview_demofeaturecounter);
        next(CreateAccountActivity.class);
    }

    @Test
    public void drawerLearnMoreReplaysTheTutorialBeforeThat() throws Exception {
        String email = newEmail();
        registerWithHome(email, "secret123");
        MainActivity main = signIn(email, "secret123");
        select(main, R.id.nav_learn_more);
        DemoHomeActivity demo = next(DemoHomeActivity.class);
        ((DialogFragment) demo.getSupportFragmentManager().getFragments().get(0)).dismiss();
        // Lets the dismissal complete before the counter is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        click(demo, R.id.home_textview_demofeaturecounter);
        assertTrue(demo.getSupportFragmentManager().getFragments().get(0) instanceof DemoHomeDialogFragment);
    }

    private static String text(AppCompatActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Returns the title of the demo info dialog shown and closes it. */
    private static String closeInfo(AppCompatActivity a) {
        // Throws if no info dialog with this tag is showing.
        DialogFragment info = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(DemoInfoDialogFragment.TAG);
        String title = ((TextView) info.getDialog().findViewById(R.id.demoinfo_textview_title)).getText().toString();
        info.getDialog().findViewById(R.id.demoinfo_button_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return title;
    }

    private static void drag(View view) {
        // A swipe from x 5 to 80% of the width in 10 px moves, each timed at t + x, with the up at
        // t + 1000. For example, a width of 100 gives moves at 10 to 70 and the up at 80. A view
        // 12 px wide or narrower gets no moves at all.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int x = 10; x < view.getWidth() * 0.8; x += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, view.getWidth() * 0.8f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
