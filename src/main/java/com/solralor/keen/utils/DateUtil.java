/*
 * Turns a stored date into a phrase relative to the current clock, so the same date reads
 * differently each time it is formatted.
 */
package com.solralor.keen.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Date;

/**
 * Formats dates for display.
 */
public class DateUtil {

    private DateUtil() {
    }

    /**
     * How long ago the date was, relative to now and in whole minutes at least, e.g. "5 minutes
     * ago" or "2 days ago".
     */
    public static String getTimeDifference(Date date, Context context) {
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
