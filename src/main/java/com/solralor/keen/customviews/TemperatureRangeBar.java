/*
 * Subclasses set the three protected ints and, in onDraw, call drawTrack, then drawRange and
 * drawThumb with the centre it returns. xOf and valueAt map between values and x over the track,
 * which is inset by one thumb radius at each side so a thumb at either end stays inside the
 * padding. Values are whole degrees in whatever scale the subclass uses; the bar itself carries no
 * unit.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.solralor.keen.R;
import com.solralor.keen.utils.TypeFaceUtil;
import com.solralor.keen.utils.Utils;

/**
 * The bar EcobeeSeekbar and NestSeekbar draw on: a track from absoluteMinValue to absoluteMaxValue
 * in whole degrees, with short ticks on every fifth degree, a longer mark at the ambient
 * temperature, and round thumbs that show their value.
 */
abstract class TemperatureRangeBar extends View {

    /**
     * Ticks fall on multiples of five, not on every fifth step from absoluteMinValue; e.g. a bar
     * of 68..82 gets ticks at 70, 75 and 80.
     */
    private static final int TICK_INTERVAL = 5;

    protected int ambientTemperature;
    protected int absoluteMinValue;
    protected int absoluteMaxValue;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In pixels; it sets the thumb size, the track inset and the measured height.
     */
    private float thumbRadius;

    TemperatureRangeBar(Context context) {
        super(context);
        initView();
    }

    TemperatureRangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    TemperatureRangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        thumbRadius = Utils.dp2px(getResources(), 16f);
        trackPaint.setStrokeWidth(Utils.dp2px(getResources(), 4f));
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        markPaint.setStrokeWidth(Utils.dp2px(getResources(), 1f));
        markPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_grey_text_color));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(Utils.dp2px(getResources(), 12f));
        if (!isInEditMode()) {
            // The font is loaded only outside the layout editor's preview.
            textPaint.setTypeface(TypeFaceUtil.getFont(getContext(), TypeFaceUtil.Typefaces.ROBOTO_REGULAR));
        }
    }

    private float getTrackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float getTrackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    /**
     * The x of a value, with values outside the bar placed at its ends.
     */
    protected float xOf(int value) {
        // At least 1, so equal ends do not divide by zero.
        int range = Math.max(1, absoluteMaxValue - absoluteMinValue);
        int clamped = Math.max(absoluteMinValue, Math.min(absoluteMaxValue, value));
        // E.g. a bar of 40..100 over a 600 px track starting at 32: value 70 lands at 32 + 600 *
        // 30 / 60 = 332.
        return getTrackLeft() + (getTrackRight() - getTrackLeft()) * (clamped - absoluteMinValue) / range;
    }

    /**
     * The whole degree under x, kept on the bar.
     */
    protected int valueAt(float x) {
        // At least 1 px, so a view not yet laid out does not divide by zero.
        float width = Math.max(1f, getTrackRight() - getTrackLeft());
        // Rounds to the nearest degree: on that same track, x 340 gives 40 + round(308 / 600 * 60)
        // = 40 + round(30.8) = 71.
        int value = absoluteMinValue + Math.round((x - getTrackLeft()) / width * (absoluteMaxValue - absoluteMinValue));
        return Math.max(absoluteMinValue, Math.min(absoluteMaxValue, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the thumb's diameter plus vertical padding; the width comes from the
        // parent's spec.
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Draws the grey track, its ticks and the ambient mark, and returns the track's centre y.
     */
    protected float drawTrack(Canvas canvas) {
        // Vertical centre of the content area, shared by the track, ticks, thumbs and text.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        // Set on every call because drawRange switches the shared trackPaint to the primary
        // colour.
        trackPaint.setColor(ContextCompat.getColor(getContext(), R.color.target_temperature_gray));
        canvas.drawLine(getTrackLeft(), centerY, getTrackRight(), centerY, trackPaint);

        float tickHalf = thumbRadius / 4f;
        // An inverted bar draws no ticks; negative values work, since -5 % 5 is still 0.
        for (int value = absoluteMinValue; value <= absoluteMaxValue; value++) {
            if (value % TICK_INTERVAL == 0) {
                canvas.drawLine(xOf(value), centerY - tickHalf, xOf(value), centerY + tickHalf, markPaint);
            }
        }
        float ambientX = xOf(ambientTemperature);
        // The ambient mark spans the full thumb height, four times the ticks' reach.
        canvas.drawLine(ambientX, centerY - thumbRadius, ambientX, centerY + thumbRadius, markPaint);
        return centerY;
    }

    /**
     * The stretch of track between two thumbs, in the primary colour.
     */
    protected void drawRange(Canvas canvas, int from, int to, float centerY) {
        trackPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_primary));
        canvas.drawLine(xOf(from), centerY, xOf(to), centerY, trackPaint);
    }

    protected void drawThumb(Canvas canvas, int value, float centerY, int color) {
        float x = xOf(value);
        thumbPaint.setColor(color);
        canvas.drawCircle(x, centerY, thumbRadius, thumbPaint);
        // Subtracting the mean of descent and ascent centres the digits vertically on centerY.
        canvas.drawText(String.valueOf(value), x, centerY - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
