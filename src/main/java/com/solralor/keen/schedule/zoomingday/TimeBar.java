/*
 * Draws one hour's label and rule in the zooming day, and tells its container which minute the
 * mark stands for and how far the zoom must go before it shows. The constructor derives the
 * minutes, the level and the label once, from the layout tag, and hides every mark above level 1.
 * onMeasure asks for a fixed height, and onDraw puts the label at the left padding and the rule
 * after the label column.
 */
package com.solralor.keen.schedule.zoomingday;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.solralor.keen.R;
import com.solralor.keen.schedule.util.DpToPx;
import com.solralor.keen.schedule.util.MinutesUtil;

/**
 * One hour mark of the zooming day: the hour's time on the left and a thin line across the rest.
 * The hour comes from the view's tag, "hour1" for midnight up to "hour25" for the next midnight.
 * Every fourth hour has zooming level 1 and is always shown; the other even hours have level 2 and
 * the odd hours level 3. Levels 2 and 3 start hidden, and ZoomingDayView shows them while zooming
 * in.
 */
public class TimeBar extends View {
    private static final String TAG_PREFIX = "hour";

    private final int minutes;
    private final int zoomingLevel;
    private final String text;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int labelWidth;
    private final int barHeight;

    public TimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The tag is read from the layout by View's constructor, so it is set here.
        int hour = Integer.parseInt(String.valueOf(getTag()).substring(TAG_PREFIX.length())) - 1;
        minutes = hour * 60;
        // For example, hour 4 divides by 4 and gets level 1, hour 6 is only even and gets level 2,
        // and hour 7 is odd and gets level 3.
        if (hour % 4 == 0) {
            zoomingLevel = 1;
        } else if (hour % 2 == 0) {
            zoomingLevel = 2;
        } else {
            zoomingLevel = 3;
        }
        text = MinutesUtil.getDisplayMinutes(minutes);

        DpToPx dpToPx = new DpToPx(context);
        labelWidth = dpToPx.convert(64);
        barHeight = dpToPx.convert(20);

        int color = ContextCompat.getColor(context, R.color.light_grey_text_color);
        textPaint.setColor(color);
        textPaint.setTextSize(dpToPx.convert(12));
        linePaint.setColor(color);
        // The width is half a dp, rounded down by integer division, but never less than one pixel:
        // at a density of 1 the half is 0, so 1 is used.
        linePaint.setStrokeWidth(Math.max(1, dpToPx.convert(1) / 2));

        if (zoomingLevel > 1) {
            // GONE rather than INVISIBLE, so a hidden mark takes no space in its parent.
            setVisibility(GONE);
        }
    }

    /**
     * Minutes since midnight of this hour, 0 to 1440.
     */
    public int getMinutes() {
        return minutes;
    }

    /**
     * 1 for marks shown at every zoom, 2 and 3 for marks shown only when zoomed in further.
     */
    public int getZoomingLevel() {
        return zoomingLevel;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's spec. The height asks for 20 dp but gives way to an exact
        // or smaller limit from the parent.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(barHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // Centres the text on the line: the baseline sits half the text's ascent plus descent
        // below the middle.
        float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, getPaddingLeft(), baseline, textPaint);
        // The rule starts at the fixed 64 dp label column whatever the left padding is, so the
        // label text must fit within that width.
        canvas.drawLine(labelWidth, centerY, getWidth() - getPaddingRight(), centerY, linePaint);
    }
}
