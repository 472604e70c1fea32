/*
 * Picks an HVAC mode, given as a string, with three radio buttons (cooling, off and heating) in
 * one radio group. A click checks the matching button, gives all three buttons the background
 * selector for that mode, and then tells the listener. Calling setHvacMode directly does the first
 * two steps without any callback, so callers can update the view without triggering the listener.
 * The click wiring comes from the generated binding.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;

public class HvacModeView extends LinearLayout {
    @BindView(R.id.hvacmode_radiogroup)
    RadioGroup radioGroup;
    @BindView(R.id.hvacmode_radiobutton_cooling)
    KeenRadioButton coolingRadioButton;
    @BindView(R.id.hvacmode_radiobutton_off)
    KeenRadioButton offRadioButton;
    @BindView(R.id.hvacmode_radiobutton_heating)
    KeenRadioButton heatingRadioButton;

    /**
     * Optional; clicks still update the view when it is null.
     */
    private HvacModeViewListener hvacModeViewListener;

    public HvacModeView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public HvacModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public HvacModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        View root = View.inflate(context, R.layout.layout_hvac_mode, this);
        ButterKnife.bind(this, root);
    }

    @OnClick(R.id.hvacmode_radiobutton_cooling)
    void onCoolingChecked() {
        setHvacMode("cooling");
        if (hvacModeViewListener != null) {
            hvacModeViewListener.onHvacModeChanged("cooling");
        }
    }

    @OnClick(R.id.hvacmode_radiobutton_off)
    void onOffChecked() {
        setHvacMode("off");
        if (hvacModeViewListener != null) {
            hvacModeViewListener.onHvacModeChanged("off");
        }
    }

    @OnClick(R.id.hvacmode_radiobutton_heating)
    void onHeatingChecked() {
        setHvacMode("heating");
        if (hvacModeViewListener != null) {
            hvacModeViewListener.onHvacModeChanged("heating");
        }
    }

    /**
     * Only the three known strings check a button. Null or any other value, for example "auto",
     * sets the off background but leaves the previously checked button checked.
     */
    public void setHvacMode(String value) {
        int backgroundId;
        if (value == null) {
            backgroundId = R.drawable.hvac_mode_off_selector;
        } else {
            switch (value) {
                case "cooling":
                    radioGroup.check(R.id.hvacmode_radiobutton_cooling);
                    backgroundId = R.drawable.hvac_mode_cooling_selector;
                    break;
                case "off":
                    radioGroup.check(R.id.hvacmode_radiobutton_off);
                    backgroundId = R.drawable.hvac_mode_off_selector;
                    break;
                case "heating":
                    radioGroup.check(R.id.hvacmode_radiobutton_heating);
                    backgroundId = R.drawable.hvac_mode_heating_selector;
                    break;
                default:
                    backgroundId = R.drawable.hvac_mode_off_selector;
            }
        }

        updateView(backgroundId);
    }

    public void setTextColor(@ColorInt int color) {
        coolingRadioButton.setTextColor(color);
        heatingRadioButton.setTextColor(color);
        offRadioButton.setTextColor(color);
    }

    /**
     * Sets the same background on all three buttons without touching which one is checked.
     */
    public void updateView(int backgroundResId) {
        coolingRadioButton.setBackgroundResource(backgroundResId);
        offRadioButton.setBackgroundResource(backgroundResId);
        heatingRadioButton.setBackgroundResource(backgroundResId);
    }

    public void setHvacModeViewListener(HvacModeViewListener hvacModeViewListener) {
        this.hvacModeViewListener = hvacModeViewListener;
    }

    /**
     * Receives "cooling", "off" or "heating" after the matching button is clicked.
     */
    public interface HvacModeViewListener {
        void onHvacModeChanged(String hvacMode);
    }
}
