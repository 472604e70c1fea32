/*
 * A thumb widget that inflates its own layout, holding a degree label, a background container and
 * a slider image, and lets its owner set the text and one of four colour schemes.
 * TargetTemperatureSeekbarView positions it through layout margins and calls setDegreeTextView and
 * setThumbMode from its seek bar callbacks. Modes are plain strings checked by the ThumbMode
 * annotation, and setThumbMode sets background, text colour and icon together for each recognised
 * mode.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.support.annotation.StringDef;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.keen.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TargetTemperatureThumbView extends LinearLayout {

    @BindView(R.id.targettemperature_textview_degree)
    KeenTextView degreeTextView;
    @BindView(R.id.targettemperature_layout_background)
    LinearLayout backgroundLayout;
    @BindView(R.id.targettemperature_imageview_smallslider)
    ImageView smallSliderImageView;

    public TargetTemperatureThumbView(Context context) {
        super(context);
        initView(context);
    }

    public TargetTemperatureThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TargetTemperatureThumbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with this widget as parent, then binds; each constructor calls it, so the fields
     * are set before setThumbMode or setDegreeTextView can run.
     */
    private void initView(Context context) {
        View v = View.inflate(context, R.layout.layout_target_temperature_thumb, this);
        ButterKnife.bind(this, v);
    }

    /**
     * WHITE alone uses green text and the plain slider icon; the other three use white text and
     * the white icon and differ only in background. An unrecognised string changes nothing, and
     * null throws from the string switch.
     */
    public void setThumbMode(@ThumbMode String thumbMode) {
        switch (thumbMode) {
            case ThumbMode.WHITE:
                backgroundLayout.setBackgroundResource(R.drawable.target_temperature_white_background);
                degreeTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.green));
                smallSliderImageView.setImageResource(R.drawable.ic_ecobee_temperature_small_slider);
                break;
            case ThumbMode.COOL:
                backgroundLayout.setBackgroundResource(R.drawable.target_temperature_cool_background);
                degreeTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                smallSliderImageView.setImageResource(R.drawable.ic_ecobee_temperature_small_slider_white);
                break;
            case ThumbMode.HEAT:
                backgroundLayout.setBackgroundResource(R.drawable.target_temperature_heat_background);
                degreeTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                smallSliderImageView.setImageResource(R.drawable.ic_ecobee_temperature_small_slider_white);
                break;
            case ThumbMode.GRAY:
                backgroundLayout.setBackgroundResource(R.drawable.target_temperature_gray_background);
                degreeTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                smallSliderImageView.setImageResource(R.drawable.ic_ecobee_temperature_small_slider_white);
                break;
        }
    }

    /**
     * Sets the text as given; the caller adds the degree sign and unit.
     */
    public void setDegreeTextView(String text) {
        degreeTextView.setText(text);
    }

    /**
     * Source retention makes this a lint check only; the constants' values are the strings passed
     * around, so WHITE travels as "normal" and GRAY as "grey".
     */
    @StringDef({ThumbMode.WHITE, ThumbMode.GRAY, ThumbMode.COOL, ThumbMode.HEAT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ThumbMode {
        String WHITE = "normal";
        String COOL = "cool";
        String HEAT = "heat";
        String GRAY = "grey";
    }
}
