/*
 * Converts between minutes of the day and vertical pixel positions in a day-tall area, and formats
 * minutes as 12-hour clock text.
 */
package com.solralor.keen.schedule.util;

import android.util.Log;

import com.solralor.keen.utils.tag.ClassTag;

import java.util.Locale;

public final class MinutesUtil {
    public static final int MIN_MINUTES_DELTA = 15;
    public static final int MINUTES_IN_DAY = 24 * 60;

    /**
     * Log tag for the debug line in getDisplayMinutes.
     */
    private static final String TAG = new ClassTag(MinutesUtil.class).toString();

    /**
     * Scales linearly into the height; for example, 720 minutes in a 960 px area gives 480. The
     * multiplication is done in int before the float division.
     */
    public static int getLocationByMinutes(int minutes, int totalHeight) {
        return Math.round(minutes * totalHeight / (float) MINUTES_IN_DAY);
    }

    /**
     * The inverse of getLocationByMinutes; for example, 480 px of 960 gives 720 minutes.
     */
    public static int getMinutesByLocation(int location, int totalHeight) {
        return Math.round(location * MINUTES_IN_DAY / (float) totalHeight);
    }

    /**
     * 12-hour text, e.g. 780 gives "01:00 PM", 720 stays "12:00 PM", and 0 and 1440 give
     * "12:00 AM".
     */
    public static String getDisplayMinutes(int minutes) {
        int hour = minutes / 60 % 24;
        String amPm = hour >= 12 ? "PM" : "AM";
        hour = hour % 12 == 0 ? 12 : hour % 12;
        int minute = minutes % 60;
        String displayMinutes = String.format(Locale.US, "%02d:%02d %s", hour, minute, amPm);
        Log.d(TAG, String.format(Locale.US, "Converted %d minutes to %s", minutes, displayMinutes));
        return displayMinutes;
    }
}
