/*
 * Converts the thermostat's °C values in setThermostat into whole display degrees and sets the
 * inherited bar ends from them; drawing and touch then work only on these ints. ACTION_DOWN
 * records both values and picks a thumb. ACTION_MOVE clamps the new value to its own set range and
 * then, in auto, against the other thumb. ACTION_UP compares the values with the recorded ones
 * before notifying. The listener therefore receives values in the display unit, not in °C.
 */
package com.solralor.keen.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solralor.keen.R;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.utils.Utils;

/**
 * Set point bar for an ecobee thermostat, in whole degrees of the unit shown (°C or °F). The bar
 * runs from the lowest to the highest end of the thermostat's heat and cool set ranges and marks
 * the ambient temperature. In auto it has a heat thumb and a cool thumb, kept at least the
 * thermostat's minimum delta apart; in heat (or auxHeatOnly) and cool it has that one set point's thumb; in off
 * it has none and ignores touches. Each thumb stays inside its own set range. A drag moves the
 * thumb nearer the finger and is reported once the finger lifts, if a value changed: in auto as
 * (heat, cool), otherwise as the one set point twice.
 */
public class EcobeeSeekbar extends TemperatureRangeBar {

    public interface OnEcobeeSeekbarChangeListener {
        void onEcobeeSeekbarValuesChanged(EcobeeSeekbar ecobeeSeekbar, int min, int max);
    }

    private OnEcobeeSeekbarChangeListener onEcobeeSeekbarChangeListener;

    /**
     * A mode string that matches none of the known modes counts as off: no thumb is drawn and
     * touches are refused.
     */
    private String hvacMode;
    private int heatValue;
    private int coolValue;
    private int[] heatRange = new int[2];
    private int[] coolRange = new int[2];
    /**
     * Smallest gap kept between heat and cool in auto, in display degrees.
     */
    private int minDelta;

    /**
     * The thumb being dragged: null, or true for the heat thumb and false for the cool thumb.
     */
    private Boolean draggingHeat;
    /**
     * Snapshot taken on ACTION_DOWN; ACTION_UP compares against it and ACTION_CANCEL restores it.
     */
    private int heatValueAtTouchStart;
    private int coolValueAtTouchStart;

    public EcobeeSeekbar(Context context) {
        super(context);
    }

    public EcobeeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EcobeeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnEcobeeSeekbarChangeListener(OnEcobeeSeekbarChangeListener onEcobeeSeekbarChangeListener) {
        this.onEcobeeSeekbarChangeListener = onEcobeeSeekbarChangeListener;
    }

    /**
     * Reads the mode, set points, set ranges, minimum delta and ambient temperature, which the
     * thermostat holds in °C, and shows them in °C or, when isCelsius is false, in °F.
     */
    public void setThermostat(Device thermostat, boolean isCelsius) {
        hvacMode = thermostat.getHvacMode();
        // Rounded to a whole degree, e.g. 21.6 °C shows as 22.
        ambientTemperature = toUnit(thermostat.getAmbientTemperature(), isCelsius);
        heatValue = toUnit(thermostat.getHeatSetPoint(), isCelsius);
        coolValue = toUnit(thermostat.getCoolSetPoint(), isCelsius);
        heatRange = new int[]{toUnit(thermostat.getHeatSetRange()[0], isCelsius), toUnit(thermostat.getHeatSetRange()[1], isCelsius)};
        coolRange = new int[]{toUnit(thermostat.getCoolSetRange()[0], isCelsius), toUnit(thermostat.getCoolSetRange()[1], isCelsius)};
        // A difference converts without the 32 degree offset.
        minDelta = Math.round(isCelsius ? thermostat.getMinSetDelta() : thermostat.getMinSetDelta() * 9f / 5f);
        // The bar spans both set ranges so either thumb can reach its ends; e.g. heat 7..26 and
        // cool 18..33 give a bar of 7..33.
        absoluteMinValue = Math.min(heatRange[0], coolRange[0]);
        absoluteMaxValue = Math.max(heatRange[1], coolRange[1]);
        invalidate();
    }

    private int toUnit(float celsius, boolean isCelsius) {
        return Math.round(isCelsius ? celsius : Utils.convertCelsiusToFahrenheit(celsius));
    }

    private boolean isAuto() {
        // The constant comes first, so a null mode gives false rather than throwing.
        return Device.EcobeeHvacMode.AUTO.equals(hvacMode);
    }

    private boolean isHeat() {
        return Device.EcobeeHvacMode.HEAT.equals(hvacMode) || Device.EcobeeHvacMode.AUX_HEAT_ONLY.equals(hvacMode);
    }

    private boolean isCool() {
        return Device.EcobeeHvacMode.COOL.equals(hvacMode);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Track, ticks and ambient mark are drawn first so the thumbs sit over them.
        float centerY = drawTrack(canvas);

        int heatColor = ContextCompat.getColor(getContext(), R.color.hvac_mode_heating_color);
        int coolColor = ContextCompat.getColor(getContext(), R.color.hvac_mode_cooling_color);
        if (isAuto()) {
            // Only auto fills the stretch between the two set points.
            drawRange(canvas, heatValue, coolValue, centerY);
            drawThumb(canvas, heatValue, centerY, heatColor);
            drawThumb(canvas, coolValue, centerY, coolColor);
        } else if (isHeat()) {
            drawThumb(canvas, heatValue, centerY, heatColor);
        } else if (isCool()) {
            drawThumb(canvas, coolValue, centerY, coolColor);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN refuses the whole gesture, so in off or with the view
        // disabled no later events of it arrive.
        if (!isEnabled() || !(isAuto() || isHeat() || isCool())) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                heatValueAtTouchStart = heatValue;
                coolValueAtTouchStart = coolValue;
                // In auto the thumb nearer the finger is taken.
                if (isAuto()) {
                    // A tie goes to heat; e.g. a touch at x 150 with heat at 100 and cool at 200
                    // picks heat.
                    draggingHeat = Math.abs(event.getX() - xOf(heatValue)) <= Math.abs(event.getX() - xOf(coolValue));
                } else {
                    // Outside auto the mode's own thumb is taken: cool whenever the mode is not a
                    // heat mode.
                    draggingHeat = isHeat();
                }
                // Keeps a scrolling parent from taking the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each move sets the value from the finger's x, not from how far the finger moved.
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                draggingHeat = null;
                // Nothing is reported when the drag ends where it began, e.g. after a tap.
                if (heatValue != heatValueAtTouchStart || coolValue != coolValueAtTouchStart) {
                    if (onEcobeeSeekbarChangeListener != null) {
                        if (isAuto()) {
                            onEcobeeSeekbarChangeListener.onEcobeeSeekbarValuesChanged(this, heatValue, coolValue);
                        } else {
                            int value = isHeat() ? heatValue : coolValue;
                            // The one set point is sent as both arguments.
                            onEcobeeSeekbarChangeListener.onEcobeeSeekbarValuesChanged(this, value, value);
                        }
                    }
                }
                // Called on every lift, changed or not, so click listeners and accessibility see
                // the tap.
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch puts both values back.
                draggingHeat = null;
                heatValue = heatValueAtTouchStart;
                coolValue = coolValueAtTouchStart;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static int inRange(int value, int[] range) {
        // E.g. 35 with range [18, 33] gives 33.
        return Math.max(range[0], Math.min(range[1], value));
    }

    /**
     * In auto a thumb stops the minimum delta short of the other one.
     */
    private void moveThumb(float x) {
        if (draggingHeat == null) {
            return;
        }
        if (draggingHeat) {
            heatValue = inRange(valueAt(x), heatRange);
            if (isAuto()) {
                // Applied after the range clamp, so the gap takes precedence: with cool at 20 and
                // a delta of 4, heat stops at 16 however far right the finger goes.
                heatValue = Math.min(heatValue, coolValue - minDelta);
            }
        } else {
            coolValue = inRange(valueAt(x), coolRange);
            if (isAuto()) {
                // Likewise, with heat at 20 and a delta of 4, cool stays at 24 or above.
                coolValue = Math.max(coolValue, heatValue + minDelta);
            }
        }
        invalidate();
    }
}
