/*
 * Lets the user drag a target temperature along a seek bar, showing the chosen degree in a
 * floating thumb tinted by the thermostat's mode, and marks the room temperature with a label and
 * a pointer under the line. The SeekBar callbacks carry the flow: onStartTrackingTouch saves the
 * starting progress and lays out the thumb and end labels, onProgressChanged moves and recolours
 * the thumb, and onStopTrackingTouch either treats the touch as a tap and restores the start value
 * or reports the new degree to the listener. The count field, shared by those callbacks and
 * setProgress, tells a tap from a drag, and the view's alpha serves as its shown or hidden state.
 * getDegree and getProgress convert between progress and degrees, and on each call they refresh
 * isCelsius and degreeOffSet from the unit setting, which the other methods then read.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.keen.R;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.utils.Utils;

public class TargetTemperatureSeekbarView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * Set by ButterKnife.bind in init from the inflated layout, so every bound field is null until
     * the constructor has run it.
     */
    @BindView(R.id.targettemperature_seekbar)
    TargetTemperatureSeekbar targetTemperatureSeekbar;
    @BindView(R.id.targettemperature_textview_progress)
    KeenTextView progressTextView;
    @BindView(R.id.targettemperature_thumb)
    TargetTemperatureThumbView targetTemperatureThumbView;
    @BindView(R.id.targettemperature_textview_maxdegree)
    KeenTextView maxDegreeTextView;
    @BindView(R.id.targettemperature_textview_mindegree)
    KeenTextView minDegreeTextView;
    @BindView(R.id.targettemperature_textview_center)
    KeenTextView averageRoomTemperatureTextView;
    @BindView(R.id.targettemperature_view_degreepointer)
    View degreePointerView;
    /**
     * Thumb size in pixels; the thumb is centred vertically with it, and its horizontal travel is
     * the view width minus this size.
     */
    @BindDimen(R.dimen.home_grid_target_temp_size)
    int targetTempSize;
    private static final String TAG = HvacModeSeekbarView.class.getSimpleName();
    /**
     * Counts the progress changes a touch has made since it started. A value of 0 or 1 at touch
     * end means a tap, and -1 marks a value being restored after a tap.
     */
    private int count = 0;
    /**
     * Progress when the current touch began; a tap puts it back.
     */
    private int previousProgress;
    /**
     * Written only by getDegree and getProgress, so it holds the unit setting as of the last
     * conversion.
     */
    private boolean isCelsius;
    /**
     * Room temperature, rounded, in the displayed unit; the thumb colour compares the target
     * against it.
     */
    private int averageTemperature;
    /**
     * When the system is off, picks the white thumb over the gray one.
     */
    private boolean isOpen;
    /**
     * Degree at progress 0 for the current unit, set as a side effect of each conversion.
     */
    private int degreeOffSet;
    /**
     * Last value given to setProgress, rounded, in the displayed unit.
     */
    private int targetTemperature = 0;
    /**
     * Supplies the mode and state strings for the thumb colour; while null, the colour is left as
     * it is.
     */
    private Device thermostat;
    /**
     * Progress steps per Fahrenheit degree, so 100 steps span 20 degrees.
     */
    private static final int F_MULTIPLIER = 5;
    /**
     * Celsius degrees spanned by 100 steps of progress.
     */
    private static final float C_INTERVAL = 11f;
    /**
     * Celsius degree at progress 0, giving a 15 to 26 scale over 100 steps.
     */
    private static final int C_OFFSET = 15;
    /**
     * Fahrenheit degree at progress 0, giving a 60 to 80 scale over 100 steps.
     */
    private static final int F_OFFSET = 60;
    /**
     * Optional; each call through it is null-checked.
     */
    private TargetTemperatureListener targetTemperatureListener;

    /**
     * Called only from onStopTrackingTouch, with at most one method per touch end.
     */
    public interface TargetTemperatureListener {
        /**
         * Degree in the displayed unit, taken from the final progress.
         */
        void onTargetTemperatureChange(int targetTemperature);

        void onCloseWithoutChange();

        /**
         * Receives a new ACTION_DOWN event placed at the seek bar's position.
         */
        void onSingleTap(MotionEvent singleTapMotionEvent);

    }

    /**
     * Takes effect on the next progress change; nothing is redrawn here.
     */
    public void setThermostat(Device thermostat) {
        this.thermostat = thermostat;
    }

    /**
     * Also read only on the next progress change.
     */
    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setTargetTemperatureListener(TargetTemperatureListener targetTemperatureListener) {
        this.targetTemperatureListener = targetTemperatureListener;
    }

    public TargetTemperatureSeekbarView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TargetTemperatureSeekbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null, 0);
    }

    public TargetTemperatureSeekbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Inflates the layout with this view as parent, binds the fields and registers this view for
     * seek bar events; every other method relies on the bound views, so each constructor runs it
     * first.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {

        View v = View.inflate(context, R.layout.layout_target_temperature_seekbar, this);
        ButterKnife.bind(this, v);
        targetTemperatureSeekbar.setOnSeekBarChangeListener(this);
    }

    /**
     * Input is in Celsius and is converted when Fahrenheit is shown. The call is ignored once a
     * drag has produced two or more changes, so an incoming update can't move the thumb under the
     * finger. The unit is read from the setting on each call, so a fresh view starts right.
     */
    public void setProgress(float progress) {
        // Passes for 0 and 1, and also for the -1 a tap leaves, so a value pushed in after a tap
        // still lands.
        if (count <= 1) {
            if (Utils.isCelsius(getContext())) {
                targetTemperature = Math.round(progress);
                // When the value changes, a programmatic setProgress reaches onProgressChanged
                // with fromUser false, so the thumb and text follow without counting as a touch.
                targetTemperatureSeekbar.setProgress(getProgress(Math.round(progress)));
            } else {
                targetTemperature = Math.round(Utils.convertCelsiusToFahrenheit(progress));
                targetTemperatureSeekbar.setProgress(getProgress(Math.round(Utils.convertCelsiusToFahrenheit(progress))));
            }
        }

    }

    /**
     * Places the room temperature label and pointer at the matching spot on the line, so it needs
     * a finished layout, since widths read 0 before one. Celsius example: 20.6 rounds to 21,
     * progress 55; with the line starting at 40 and 500 wide, the point is 40 + 275 = 315, a
     * 30-wide label gets left margin 300, and a 6-wide pointer gets 300 + 12 = 312, centred on the
     * same point.
     */
    public void setAverageTemperature(final float temperature) {
        if (isCelsius) {
            averageTemperature = Math.round(temperature);
        } else {
            averageTemperature = Math.round((Utils.convertCelsiusToFahrenheit(temperature)));
        }

        // Used as the line's pixel length and its start inside this view, so the label follows the
        // drawn line rather than the whole seek bar.
        final int seekBarWidth = targetTemperatureSeekbar.getLineWidth();
        final int seekBarLeft = targetTemperatureSeekbar.getLeft() + targetTemperatureSeekbar.getStartX();
        averageRoomTemperatureTextView.setText(String.valueOf(averageTemperature));
        RelativeLayout.LayoutParams averageTemperatureParams = (RelativeLayout.LayoutParams) averageRoomTemperatureTextView.getLayoutParams();
        // Progress is clamped to 0..100 before placing the label along the line
        final int marginLeftUnrounded = (int) (seekBarLeft + (float) seekBarWidth * ((getProgress(averageTemperature) > 100 ? 100 : getProgress(averageTemperature)) < 0 ? 0 : (getProgress(averageTemperature) > 100 ? 100 : getProgress(averageTemperature))) / 100f);
        averageTemperatureParams.leftMargin = marginLeftUnrounded - averageRoomTemperatureTextView.getWidth()/2;
        averageRoomTemperatureTextView.setLayoutParams(averageTemperatureParams);

        final int newLeftForCursor = averageTemperatureParams.leftMargin;
        RelativeLayout.LayoutParams cursorParams = (RelativeLayout.LayoutParams) degreePointerView.getLayoutParams();
        cursorParams.leftMargin = newLeftForCursor + (averageRoomTemperatureTextView.getWidth() - degreePointerView.getWidth()) / 2;
        degreePointerView.setLayoutParams(cursorParams);
    }

    /**
     * Picks the thumb colour: HEAT when the system heats or last heated and the target is above
     * the room temperature, COOL when it cools or last cooled and the target is below, WHITE or
     * GRAY by isOpen when it is off with no earlier heat or cool to go by, and GRAY otherwise. A
     * mode or state not listed leaves the colour as it was; a null mode, or a null state in auto,
     * throws from the string switch. Example: auto, state off, previous heat, room 20, target 22
     * gives HEAT; target 20 gives GRAY, since equal is not above.
     */
    private void checkEcobeeHvacMode(int targetDegree) {
        if (thermostat == null) {
            return;
        }
        final String hvacMode = thermostat.getHvacMode();
        final String hvacState = thermostat.getHvacState();
        final String previousHvacState = thermostat.getPreviousHvacState();
        int previousAveTemp = averageTemperature;
        int newTemp = targetDegree;

        switch (hvacMode) {
            case "auto":
                switch (hvacState) {
                    case "cool":
                        if (newTemp < previousAveTemp) {
                            targetTemperatureThumbView.setThumbMode(TargetTemperatureThumbView.ThumbMode.COOL);
                        } else {
                            targetTemperatureThumbView.setThumbMode(TargetTemperatureThumbView.ThumbMode.GRAY);
                        }
                        break;
                    case "heat":
                        if (newTemp > previousAveTemp) {
                            targetTemperatureThumbView.setThumbMode(TargetTemperatureThumbView.ThumbMode.HEAT);
                        } else {
                            targetTemperatureThumbView.setThumbMode(TargetTemperatureThumbView.ThumbMode.GRAY);
                        }
                        break;
                    // In auto, off and fan fall back on the previous state, so the colour still
                    // shows which way the system last ran.
                    case "off":
                    case "fan":
                        if (previousHvacState != null) {
                            switch (previousHvacState) {
                                case "heat":
                                    if (newTemp > previousAveTemp) {
                                        targetTemperatureThumbView.setThumbMode(TargetTemperatureThumbView.ThumbMode.HEAT);
                                    } else {
                                        targetTemperatureThumbView.setThumbMode(TargetTemperatureThumbView.ThumbMode.GRAY);
                                    }
                                    break;
                                case "cool":
                                    if (newTemp < previousAveTemp) {
                                        targetTemperatureThumbView.setThumbMode(TargetTemperatureThumbView.ThumbMode.COOL);
                                    } else {
                                        targetTemperatureThumbView.setThumbMode(TargetTemperatureThumbView.ThumbMode.GRAY);
                                    }
                                    break;
                                default:
                                    if (isOpen) {
                                        targetTemperatureThumbView.setThumbMode(TargetTemperatureThumbView.ThumbMode.WHITE);
                                    } else {
                                        targetTemperatureThumbView.setThumbMode(TargetTemperatureThumbView.ThumbMode.GRAY);
                                    }
                                    break;
                            }
                        } else
                        if (isOpen) {
                            targetTemperatureThumbView.setThumbMode(TargetTemperatureThumbView.ThumbMode.WHITE);
                        } else {
                            targetTemperatureThumbView.setThumbMode(TargetTemperatureThumbView.ThumbMode.GRAY);
                        }
                        break;
                }
                break;
            case "heat":
            // auxHeatOnly is coloured the same as heat.
            case "auxHeatOnly":
                if (newTemp > previousAveTemp) {
                    targetTemperatureThumbView.setThumbMode(TargetTemperatureThumbView.ThumbMode.HEAT);
                } else {
                    targetTemperatureThumbView.setThumbMode(TargetTemperatureThumbView.ThumbMode.GRAY);
                }
                break;
            case "cool":
                if (newTemp < previousAveTemp) {
                    targetTemperatureThumbView.setThumbMode(TargetTemperatureThumbView.ThumbMode.COOL);
                } else {
                    targetTemperatureThumbView.setThumbMode(TargetTemperatureThumbView.ThumbMode.GRAY);
                }
                break;
            case "off":
                if (isOpen) {
                    targetTemperatureThumbView.setThumbMode(TargetTemperatureThumbView.ThumbMode.WHITE);
                } else {
                    targetTemperatureThumbView.setThumbMode(TargetTemperatureThumbView.ThumbMode.GRAY);
                }
                break;
        }

    }

    /**
     * Runs for touches and for programmatic changes alike; only the touch part is counted.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser
    ) {
        progressTextView.setText(getDegree(progress) + "\u00ba");
        // Only the second change a touch makes reveals the view, because a single change may
        // still be a tap. Changes made from code are not counted.
        if (fromUser) {
            if (count >= 1) {
                setAlpha(1.0f);
            }
            count++;
        }
        final int width = getWidth();
        final int height = getHeight();
        RelativeLayout.LayoutParams thumbLayoutParams = (RelativeLayout.LayoutParams) targetTemperatureThumbView.getLayoutParams();
        thumbLayoutParams.topMargin = height / 2 - targetTempSize / 2;
        // Integer math, multiplied first: width 600, thumb 80 and progress 50 give 520 * 50 / 100
        // = 260, and progress 100 puts the thumb flush with the right edge.
        thumbLayoutParams.leftMargin = (width - targetTempSize) * progress / 100;
        targetTemperatureThumbView.setLayoutParams(thumbLayoutParams);
        // isCelsius is current here, since getDegree refreshed it when the text was set above.
        if (isCelsius) {
            targetTemperatureThumbView.setDegreeTextView(getDegree(progress) + "\u00baC");
        } else {
            targetTemperatureThumbView.setDegreeTextView(getDegree(progress) + "\u00baF");
        }
        // Recolours on every change, so a value set from code also updates the tint.
        checkEcobeeHvacMode(getDegree(progress));
    }

    /**
     * Places the thumb at the starting progress before any change arrives, resets the tap count,
     * and pins the min and max labels to the line's ends with their tops a quarter thumb size
     * above the centre.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        previousProgress = seekBar.getProgress();
        final int width = getWidth();
        final int height = getHeight();
        RelativeLayout.LayoutParams thumbLayoutParams = (RelativeLayout.LayoutParams) targetTemperatureThumbView.getLayoutParams();
        thumbLayoutParams.topMargin = height / 2 - targetTempSize / 2;
        thumbLayoutParams.leftMargin = (width - targetTempSize) * previousProgress / 100;
        targetTemperatureThumbView.setLayoutParams(thumbLayoutParams);

        if (isCelsius) {
            targetTemperatureThumbView.setDegreeTextView(getDegree(previousProgress) + "\u00baC");
        } else {
            targetTemperatureThumbView.setDegreeTextView(getDegree(previousProgress) + "\u00baF");
        }
        // This also ends the -1 state a tap left, which reopens setProgress.
        count = 0;
        RelativeLayout.LayoutParams minParams = (RelativeLayout.LayoutParams) minDegreeTextView.getLayoutParams();
        minParams.topMargin = height / 2 - targetTempSize / 4;
        minParams.leftMargin = targetTemperatureSeekbar.getStartX();
        minDegreeTextView.setLayoutParams(minParams);

        RelativeLayout.LayoutParams maxParams = (RelativeLayout.LayoutParams) maxDegreeTextView.getLayoutParams();
        maxParams.topMargin = height / 2 - targetTempSize / 4;
        maxParams.leftMargin = targetTemperatureSeekbar.getStopX();
        maxDegreeTextView.setLayoutParams(maxParams);

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // At most one change counts as a tap. Restoring the start value is a change from code, so
        // count stays at -1 until the next touch starts.
        if (count >= 0 && count <= 1) {
            count = -1;
            seekBar.setProgress(previousProgress);
            // Alpha below 1 means the view stayed hidden through the tap, so the tap is forwarded
            // to the listener; alpha 1 means it was already shown, and the tap closes it.
            if (Float.compare((getAlpha()), 1f) != 0) {
                // Down time and event time are both 100 ms after now; x and y are the seek bar's
                // position within this view.
                final MotionEvent singleTapMotionEvent = MotionEvent.obtain(
                        SystemClock.uptimeMillis() + 100,
                        SystemClock.uptimeMillis() + 100,
                        MotionEvent.ACTION_DOWN, targetTemperatureSeekbar.getX(), targetTemperatureSeekbar.getY(), 0);
                if (targetTemperatureListener != null) {
                    targetTemperatureListener.onSingleTap(singleTapMotionEvent);
                }
            } else {
                setAlpha(0f);
                if (targetTemperatureListener != null) {
                    targetTemperatureListener.onCloseWithoutChange();
                }
            }
        } else {
            // A drag: report the degree at the final progress, hide the view and clear the count.
            if (targetTemperatureListener != null) {
                targetTemperatureListener.onTargetTemperatureChange(getDegree(seekBar.getProgress()));
            }
            setAlpha(0f);
            count = 0;
        }

    }

    /**
     * Also refreshes isCelsius and degreeOffSet from the unit setting. In Celsius, progress 50
     * gives 15 + round(5.5) = 21. Fahrenheit uses integer division, so progress 47 gives 60 + 9 =
     * 69 and each degree spans 5 steps.
     */
    private int getDegree(int progress) {
        isCelsius = Utils.isCelsius(getContext());
        if (isCelsius) {
            degreeOffSet = C_OFFSET;
        } else {
            degreeOffSet = F_OFFSET;
        }
        if (isCelsius) {
            return degreeOffSet + Math.round((progress / 100f) * C_INTERVAL);
        } else {
            return degreeOffSet + progress / F_MULTIPLIER;
        }
    }

    /**
     * Inverse of getDegree, with the same side effect on isCelsius. 21 °C gives round(6 / 11 *
     * 100) = 55, which maps back to 21. 72 °F gives 60. Results outside 0..100 are not clamped
     * here.
     */
    private int getProgress(int degree) {
        isCelsius = Utils.isCelsius(getContext());
        if (isCelsius) {
            degreeOffSet = C_OFFSET;
        } else {
            degreeOffSet = F_OFFSET;
        }
        if (isCelsius) {
            return Math.round((degree - degreeOffSet) / C_INTERVAL * 100f);
        } else {
            return (degree - degreeOffSet) * F_MULTIPLIER;
        }
    }

}
