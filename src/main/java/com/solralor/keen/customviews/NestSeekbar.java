/*
 * Values here are not held to the bar: setValue and setSelectedMinValue take any ints, and only a
 * drag is kept on the bar, through valueAt. The mode decides three things at once: whether the max
 * thumb and the filled range are drawn, the min thumb's colour, and whether moves are ignored. A
 * touch records both values on ACTION_DOWN, chooses a thumb, updates it on each move, and on
 * ACTION_UP reports the changed values, or the untouched ones when locked.
 */
package com.solralor.keen.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solralor.keen.R;
import com.solralor.keen.features.nest.API.Thermostat;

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
public class NestSeekbar extends TemperatureRangeBar {

    public interface OnNestSeekbarChangeListener {
        void onNestSeekbarValuesChanged(NestSeekbar nestSeekbar, int min, int max);
    }

    private OnNestSeekbarChangeListener onNestSeekbarChangeListener;

    /**
     * Starts as OFF, so until setMode is called the bar is locked and its min thumb is grey.
     */
    private Thermostat.HVACMode mode = Thermostat.HVACMode.OFF;
    /**
     * Whole degrees in the thermostat's scale, kept as given; they may lie outside
     * absoluteMinValue..absoluteMaxValue.
     */
    private int selectedMinValue;
    private int selectedMaxValue;

    /**
     * The thumb being dragged: null, or true for the min thumb and false for the max thumb.
     */
    private Boolean draggingMin;
    /**
     * Snapshot taken on ACTION_DOWN for the change check on lift and the restore on cancel.
     */
    private int minValueAtTouchStart;
    private int maxValueAtTouchStart;

    public NestSeekbar(Context context) {
        super(context);
    }

    public NestSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        // With a spread of 0 both ends are equal; xOf then divides by 1, and every x maps to the
        // ambient value.
        this.absoluteMinValue = ambientTemperature - spread;
        this.absoluteMaxValue = ambientTemperature + spread;
        invalidate();
    }

    /**
     * No check of order or of the bar is made here.
     */
    public void setValue(int min, int max) {
        this.selectedMinValue = min;
        this.selectedMaxValue = max;
        invalidate();
    }

    /**
     * Leaves the max value unchanged.
     */
    public void setSelectedMinValue(int min) {
        this.selectedMinValue = min;
        invalidate();
    }

    /**
     * Picks the thumbs' colours and whether they move.
     */
    public void setMode(Thermostat.HVACMode mode) {
        // Changing the mode keeps both values; only drawing and touch handling change.
        this.mode = mode;
        invalidate();
    }

    /**
     * These four checks compare the raw values with the bar's ends; e.g. with a bar of 40..100, a
     * max of 104 makes this true while its thumb is drawn at 100.
     */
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
        // In every other mode the max value is kept, but it is not drawn and cannot be dragged.
        return mode == Thermostat.HVACMode.HEAT_AND_COOL;
    }

    private int getMinThumbColor() {
        // HEAT_AND_COOL uses the heat colour because its min thumb is the heat end; OFF, UNKNOWN
        // and any other mode get the off colour.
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = drawTrack(canvas);

        if (showsMaxThumb()) {
            drawRange(canvas, selectedMinValue, selectedMaxValue, centerY);
            drawThumb(canvas, selectedMaxValue, centerY,
                    ContextCompat.getColor(getContext(), R.color.hvac_mode_cooling_color));
        }
        // Drawn last, so the min thumb covers the max thumb where the two overlap.
        drawThumb(canvas, selectedMinValue, centerY, getMinThumbColor());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Locked modes still accept the gesture, since ACTION_UP has to report it.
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
                // A drag that goes out and comes back to its start counts as unchanged.
                boolean changed = selectedMinValue != minValueAtTouchStart || selectedMaxValue != maxValueAtTouchStart;
                if ((changed || isLocked()) && onNestSeekbarChangeListener != null) {
                    onNestSeekbarChangeListener.onNestSeekbarValuesChanged(this, selectedMinValue, selectedMaxValue);
                }
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch puts both values back.
                draggingMin = null;
                // setValue also redraws.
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
        // Locked modes ignore moves here rather than refusing the touch, so ACTION_UP still
        // arrives.
        if (draggingMin == null || isLocked()) {
            return;
        }
        // valueAt keeps the result on the bar, so dragging pulls a value that was outside back
        // onto it.
        int value = valueAt(x);
        if (draggingMin) {
            if (showsMaxThumb()) {
                // E.g. with the max at 75 the min stops at 74.
                value = Math.min(value, selectedMaxValue - 1);
            }
            selectedMinValue = value;
        } else {
            // Only HEAT_AND_COOL ever picks the max thumb; e.g. a min of 68 keeps the max at 69 or
            // above.
            selectedMaxValue = Math.max(value, selectedMinValue + 1);
        }
        invalidate();
    }
}
