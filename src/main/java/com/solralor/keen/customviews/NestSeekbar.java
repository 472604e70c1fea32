package com.solralor.keen.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solralor.keen.R;
import com.solralor.keen.features.nest.API.Thermostat;
import com.solralor.keen.utils.TypeFaceUtil;
import com.solralor.keen.utils.Utils;

/**
 * Two-value range bar for a Nest thermostat. The bar spans the ambient temperature plus and minus
 * a spread (setTemperature) and marks the ambient temperature. The min thumb is the target in HEAT
 * and COOL, and the heat end in HEAT_AND_COOL, where the max thumb is the cool end. A value outside
 * the bar keeps its value and its thumb sits at the bar's end; the four range checks tell which
 * value is outside. In OFF and UNKNOWN (away) the thumb is grey and does not move, and every touch
 * is reported with the values unchanged, so the listener can tell the user why. Otherwise a drag
 * moves the thumb nearer the finger, and is reported once the finger lifts if a value changed; a
 * tap changes nothing.
 */
public class NestSeekbar extends View {

    public interface OnNestSeekbarChangeListener {
        void onNestSeekbarValuesChanged(NestSeekbar nestSeekbar, int min, int max);
    }

    private static final int TICK_INTERVAL = 5;

    private OnNestSeekbarChangeListener onNestSeekbarChangeListener;

    private Thermostat.HVACMode mode = Thermostat.HVACMode.OFF;
    private int ambientTemperature;
    private int absoluteMinValue;
    private int absoluteMaxValue;
    private int selectedMinValue;
    private int selectedMaxValue;

    /**
     * The thumb being dragged: null, or true for the min thumb and false for the max thumb.
     */
    private Boolean draggingMin;
    private int minValueAtTouchStart;
    private int maxValueAtTouchStart;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float thumbRadius;

    public NestSeekbar(Context context) {
        super(context);
        initView();
    }

    public NestSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NestSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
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
            textPaint.setTypeface(TypeFaceUtil.getFont(getContext(), TypeFaceUtil.Typefaces.ROBOTO_REGULAR));
        }
    }

    public void setOnNestSeekbarChangeListener(OnNestSeekbarChangeListener onNestSeekbarChangeListener) {
        this.onNestSeekbarChangeListener = onNestSeekbarChangeListener;
    }

    /**
     * The bar runs from ambientTemperature - spread to ambientTemperature + spread, in the
     * thermostat's scale; e.g. 70 and 30 give 40..100.
     */
    public void setTemperature(int ambientTemperature, int spread) {
        this.ambientTemperature = ambientTemperature;
        this.absoluteMinValue = ambientTemperature - spread;
        this.absoluteMaxValue = ambientTemperature + spread;
        invalidate();
    }

    public void setValue(int min, int max) {
        this.selectedMinValue = min;
        this.selectedMaxValue = max;
        invalidate();
    }

    public void setSelectedMinValue(int min) {
        this.selectedMinValue = min;
        invalidate();
    }

    /**
     * Picks the thumbs' colours and whether they move; a null mode counts as UNKNOWN.
     */
    public void setMode(Thermostat.HVACMode mode) {
        this.mode = mode != null ? mode : Thermostat.HVACMode.UNKNOWN;
        invalidate();
    }

    public boolean isOutOfMaxRangeForMax() {
        return selectedMaxValue > absoluteMaxValue;
    }

    public boolean isOutOfMinRangeForMax() {
        return selectedMaxValue < absoluteMinValue;
    }

    public boolean isOutOfMaxRangeForMin() {
        return selectedMinValue > absoluteMaxValue;
    }

    public boolean isOutOfMinRangeForMin() {
        return selectedMinValue < absoluteMinValue;
    }

    private boolean isLocked() {
        return mode == Thermostat.HVACMode.OFF || mode == Thermostat.HVACMode.UNKNOWN;
    }

    private boolean showsMaxThumb() {
        return mode == Thermostat.HVACMode.HEAT_AND_COOL;
    }

    private int getMinThumbColor() {
        switch (mode) {
            case HEAT:
            case HEAT_AND_COOL:
                return ContextCompat.getColor(getContext(), R.color.hvac_mode_heating_color);
            case COOL:
                return ContextCompat.getColor(getContext(), R.color.hvac_mode_cooling_color);
            default:
                return ContextCompat.getColor(getContext(), R.color.hvac_mode_off_color);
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
    private float xOf(int value) {
        int range = Math.max(1, absoluteMaxValue - absoluteMinValue);
        int clamped = Math.max(absoluteMinValue, Math.min(absoluteMaxValue, value));
        return getTrackLeft() + (getTrackRight() - getTrackLeft()) * (clamped - absoluteMinValue) / range;
    }

    /**
     * The whole degree under x, kept on the bar.
     */
    private int valueAt(float x) {
        float width = Math.max(1f, getTrackRight() - getTrackLeft());
        int value = absoluteMinValue + Math.round((x - getTrackLeft()) / width * (absoluteMaxValue - absoluteMinValue));
        return Math.max(absoluteMinValue, Math.min(absoluteMaxValue, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        trackPaint.setColor(ContextCompat.getColor(getContext(), R.color.target_temperature_gray));
        canvas.drawLine(getTrackLeft(), centerY, getTrackRight(), centerY, trackPaint);

        // Short ticks on every fifth degree, a longer mark at the ambient temperature.
        float tickHalf = thumbRadius / 4f;
        for (int value = absoluteMinValue; value <= absoluteMaxValue; value++) {
            if (value % TICK_INTERVAL == 0) {
                canvas.drawLine(xOf(value), centerY - tickHalf, xOf(value), centerY + tickHalf, markPaint);
            }
        }
        float ambientX = xOf(ambientTemperature);
        canvas.drawLine(ambientX, centerY - thumbRadius, ambientX, centerY + thumbRadius, markPaint);

        if (showsMaxThumb()) {
            trackPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_primary));
            canvas.drawLine(xOf(selectedMinValue), centerY, xOf(selectedMaxValue), centerY, trackPaint);
            drawThumb(canvas, selectedMaxValue, centerY,
                    ContextCompat.getColor(getContext(), R.color.hvac_mode_cooling_color));
        }
        drawThumb(canvas, selectedMinValue, centerY, getMinThumbColor());
    }

    private void drawThumb(Canvas canvas, int value, float centerY, int color) {
        float x = xOf(value);
        thumbPaint.setColor(color);
        canvas.drawCircle(x, centerY, thumbRadius, thumbPaint);
        canvas.drawText(String.valueOf(value), x, centerY - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                minValueAtTouchStart = selectedMinValue;
                maxValueAtTouchStart = selectedMaxValue;
                // The thumb nearer the finger is taken; the max thumb only where it is shown.
                draggingMin = !showsMaxThumb()
                        || Math.abs(event.getX() - xOf(selectedMinValue)) <= Math.abs(event.getX() - xOf(selectedMaxValue));
                // Keeps a scrolling parent from taking the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                draggingMin = null;
                boolean changed = selectedMinValue != minValueAtTouchStart || selectedMaxValue != maxValueAtTouchStart;
                if ((changed || isLocked()) && onNestSeekbarChangeListener != null) {
                    onNestSeekbarChangeListener.onNestSeekbarValuesChanged(this, selectedMinValue, selectedMaxValue);
                }
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch puts both values back.
                draggingMin = null;
                setValue(minValueAtTouchStart, maxValueAtTouchStart);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * In HEAT_AND_COOL the min stays at least one degree under the max and the max one above the
     * min.
     */
    private void moveThumb(float x) {
        if (draggingMin == null || isLocked()) {
            return;
        }
        int value = valueAt(x);
        if (draggingMin) {
            if (showsMaxThumb()) {
                value = Math.min(value, selectedMaxValue - 1);
            }
            selectedMinValue = value;
        } else {
            selectedMaxValue = Math.max(value, selectedMinValue + 1);
        }
        invalidate();
    }
}
