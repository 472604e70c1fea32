/*
 * Converts dp to whole pixels using the display density, rounding to nearest; for example, 15 dp
 * at density 1.5 is 22.5, giving 23 px.
 */
package com.solralor.keen.schedule.util;

import android.content.Context;

public class DpToPx {
    private final Context context;

    public DpToPx(Context context) {
        this.context = context;
    }

    public int convert(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
