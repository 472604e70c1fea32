/*
 * Test gestures built from raw touch events and menu clicks. Each gesture ends by running the
 * main-looper tasks that are due, so the app has reacted before the caller continues. find is the
 * depth-first search that choose uses to reach the popup's list.
 */
package com.solralor.keen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.SeekBar;

import java.util.List;
import java.util.function.Predicate;

/**
 * Gestures for job tests: a finger dragging a seek bar, a choice in the popup menu on screen, and
 * finding a view by its class.
 */
public final class Touch {

    private Touch() {
    }

    /** Drags the seek bar's thumb to the progress in small steps, as a finger does. */
    public static void drag(SeekBar bar, int progress) {
        // The thumb travels over the width inside the padding, so progress p sits at paddingLeft +
        // width * p / max. For example, width 200, padding 10 on each side, max 100 and p 75 give
        // 10 + 180 * 0.75 = 145.
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float from = bar.getPaddingLeft() + width * bar.getProgress() / bar.getMax();
        float to = bar.getPaddingLeft() + width * progress / bar.getMax();
        float y = bar.getHeight() / 2f;
        // The down starts at the current thumb position, then ten moves reach the target 10 ms
        // apart, and the up follows at 110 ms.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses the item with the title in the popup menu shown last (the newest window). */
    public static void choose(String title) {
        choose(item -> item.getTitle().toString().equals(title));
    }

    /** Chooses the item with the id in the popup menu shown last (the newest window). */
    public static void choose(int itemId) {
        choose(item -> item.getItemId() == itemId);
    }

    private static void choose(Predicate<MenuItem> wanted) {
        // Runs pending tasks first, so a popup that was just requested is on screen.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The first ListView in the last window is taken to be the menu's list.
        ListView list = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (wanted.test((MenuItem) list.getAdapter().getItem(i))) {
                // Every matching item is clicked, not only the first. Child i is paired with
                // adapter position i, so the list must be showing from its first item.
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of this class in the tree, or null. */
    public static <T> T find(View view, Class<T> viewClass) {
        // The root is tested first, then its children depth-first in order; the result is null
        // when nothing matches.
        if (viewClass.isInstance(view)) {
            return viewClass.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), viewClass);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
