/*
 * Shows a target temperature tile whose background, text colours and slider icon reflect an open
 * or closed status and the heating or cooling mode strings passed in. Construction inflates
 * layout_target_temperature into this LinearLayout and then binds its four child views. Both
 * public setters may therefore be called only after a constructor has returned. setStatus picks
 * one of four looks: cool, heat, neutral green-on-white, or closed gray. setDegreeTextView writes
 * the number with a Celsius or Fahrenheit suffix string, chosen from the unit setting that Utils
 * reports.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.keen.R;
import com.solralor.keen.utils.Utils;

public class TargetTemperatureView extends LinearLayout {

    /**
     * The four bound views are assigned by TargetTemperatureView_ViewBinding when initView runs;
     * their ids must exist in layout_target_temperature, or binding fails with an exception.
     */
    @BindView(R.id.targettemperature_layout_background)
    LinearLayout backgroundLayout;

    @BindView(R.id.targettemperature_textview_degree)
    KeenTextView degreeTextView;

    @BindView(R.id.targettemperature_textview_ventstatus)
    KeenTextView ventStatusTextView;

    @BindView(R.id.targettemperature_imageview_smallslider)
    ImageView smallSliderImageView;

    /**
     * Last value passed to setDegreeTextView, kept as the raw integer rather than the formatted
     * text.
     */
    private int targetTemp;

    /**
     * All three constructors end in initView, so the children are inflated and bound whether the
     * view is created in code or from XML attributes.
     */
    public TargetTemperatureView(Context context) {
        super(context);
        initView(context);
    }

    public TargetTemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TargetTemperatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated layout as children of this view, so the
        // ids are found beneath it.
        View view = inflate(context, R.layout.layout_target_temperature, this);
        // Binding must follow inflation; until it runs, the annotated fields are still null.
        ButterKnife.bind(this, view);
    }

    /**
     * Sets the status label and the colour scheme together. hvacMode must be non-null, and so must
     * fanMode when hvacMode is "auto", because switching on a null String throws
     * NullPointerException; autoMode is checked for null explicitly. A mode string that matches no
     * case changes only the label and leaves the colours, icon and background from the previous
     * call. Example: setStatus(true, "auto", "off", "heat") takes the auto branch, then the
     * fan/off branch, then autoMode "heat", giving white text on the heat background.
     */
    public void setStatus(boolean isOpen, String hvacMode, String fanMode, String autoMode) {
        if (isOpen) {
            ventStatusTextView.setText(R.string.open);
            // Each matched branch sets all four visual properties, so the result does not depend
            // on earlier calls.
            switch (hvacMode) {
                case "cool":
                    ventStatusTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    degreeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    smallSliderImageView.setImageResource(R.drawable.ic_ecobee_temperature_small_slider_white);
                    backgroundLayout.setBackgroundResource(R.drawable.target_temperature_cool_background);
                    break;
                case "heat":
                // auxHeatOnly has no statements of its own and falls through to the heat look.
                case "auxHeatOnly":
                    ventStatusTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    degreeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    smallSliderImageView.setImageResource(R.drawable.ic_ecobee_temperature_small_slider_white);
                    backgroundLayout.setBackgroundResource(R.drawable.target_temperature_heat_background);
                    break;
                case "auto":

                    // In auto mode the look follows fanMode first: cool or heat map straight to
                    // that look, while fan and off defer to autoMode.
                    switch (fanMode) {
                        case "cool":
                            ventStatusTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            degreeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            smallSliderImageView.setImageResource(R.drawable.ic_ecobee_temperature_small_slider_white);
                            backgroundLayout.setBackgroundResource(R.drawable.target_temperature_cool_background);
                            break;
                        case "heat":
                            ventStatusTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            degreeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            smallSliderImageView.setImageResource(R.drawable.ic_ecobee_temperature_small_slider_white);
                            backgroundLayout.setBackgroundResource(R.drawable.target_temperature_heat_background);
                            break;
                        case "fan":
                        case "off":

                            // A null autoMode gets the neutral look; the break leaves the fanMode
                            // switch and skips the autoMode switch below, which would throw on
                            // null.
                            if (autoMode == null) {
                                ventStatusTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                                degreeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                                smallSliderImageView.setImageResource(R.drawable.ic_ecobee_temperature_small_slider);
                                backgroundLayout.setBackgroundResource(R.drawable.target_temperature_white_background);
                                break;
                            }
                            switch (autoMode) {
                                case "cool":
                                    ventStatusTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                                    degreeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                                    smallSliderImageView.setImageResource(R.drawable.ic_ecobee_temperature_small_slider_white);
                                    backgroundLayout.setBackgroundResource(R.drawable.target_temperature_cool_background);
                                    break;
                                case "heat":
                                    ventStatusTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                                    degreeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                                    smallSliderImageView.setImageResource(R.drawable.ic_ecobee_temperature_small_slider_white);
                                    backgroundLayout.setBackgroundResource(R.drawable.target_temperature_heat_background);
                                    break;
                                // Any autoMode other than cool or heat falls back to the neutral
                                // green-on-white look.
                                default:
                                    ventStatusTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                                    degreeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                                    smallSliderImageView.setImageResource(R.drawable.ic_ecobee_temperature_small_slider);
                                    backgroundLayout.setBackgroundResource(R.drawable.target_temperature_white_background);
                                    break;
                            }

                            break;
                    }

                    break;
                // Off uses the same neutral look as an auto mode with no heating or cooling
                // direction.
                case "off":
                    ventStatusTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                    degreeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                    smallSliderImageView.setImageResource(R.drawable.ic_ecobee_temperature_small_slider);
                    backgroundLayout.setBackgroundResource(R.drawable.target_temperature_white_background);
                    break;
            }

        } else {
            // A closed status overrides every mode argument. It shows the gray background, white
            // text and icon, and the closed label. The mode strings are not read here, so they may
            // be null.
            backgroundLayout.setBackgroundResource(R.drawable.target_temperature_gray_background);
            ventStatusTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            ventStatusTextView.setText(R.string.closed);
            degreeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            smallSliderImageView.setImageResource(R.drawable.ic_ecobee_temperature_small_slider_white);
        }
    }

    /**
     * Stores the value and shows it with the unit suffix string. The number itself is not
     * converted: 22 shows as 22 with whichever resource Utils.isCelsius selects. The resource must
     * hold a placeholder that accepts an int, or String.format throws.
     */
    public void setDegreeTextView(int targetTemperature) {
        targetTemp = targetTemperature;
        if (Utils.isCelsius(getContext())) {
            degreeTextView.setText(String.format(getResources().getString(R.string.x_degree_celcius), targetTemperature));
        } else {
            degreeTextView.setText(String.format(getResources().getString(R.string.x_degree_fahreneit), targetTemperature));
        }
    }
}
