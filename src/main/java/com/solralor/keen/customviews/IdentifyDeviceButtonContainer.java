/*
 * A compound view whose four children show one identify step at a time: the button, loading dots,
 * a checkmark or a failure text. Callers drive it through showButton, showProgress, showSuccess
 * and showFailure, each of which makes exactly one child visible, hides the other three and sets
 * the container's background. The last of these calls alone therefore decides what is shown. Taps
 * on the button reach the caller through setCallback, which hands back this container so the
 * handler can switch its state.
 */
package com.solralor.keen.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eyalbira.loadingdots.LoadingDots;
import com.solralor.keen.R;

public class IdentifyDeviceButtonContainer extends LinearLayout {
    
    KeenButton identifyButton;
    LoadingDots loadingDots;
    ImageView checkmarkImageView;
    KeenTextView failureTextView;
    
    public IdentifyDeviceButtonContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The context is cast to Activity to borrow its inflater, so this view can only be built
        // with an Activity context; any other context throws ClassCastException here.
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
        
        // Attaching to this container (the true flag) puts the layout's views under it, which the
        // findViewById calls below rely on.
        inflater.inflate(R.layout.layout_identify_device_button_container, this, true);
        
        identifyButton = (KeenButton) findViewById(R.id.identify_button);
        loadingDots = (LoadingDots) findViewById(R.id.loading_dots);
        checkmarkImageView = (ImageView) findViewById(R.id.checkmark_image_view);
        failureTextView = (KeenTextView) findViewById(R.id.failure_text_view);
    }

    /**
     * Each call replaces the button's click listener, so only the latest callback hears taps;
     * before the first call a tap does nothing beyond the button's own behaviour.
     */
    public void setCallback(final Callback callback){
        identifyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(IdentifyDeviceButtonContainer.this);
            }
        });
    }

    public void showButton() {
        identifyButton.setVisibility(VISIBLE);
        loadingDots.setVisibility(GONE);
        checkmarkImageView.setVisibility(GONE);
        failureTextView.setVisibility(GONE);
        // Transparent here, while the other three states paint a colour, so in the idle state
        // whatever lies behind the container shows through around the button.
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void showProgress() {
        identifyButton.setVisibility(GONE);
        loadingDots.setVisibility(VISIBLE);
        checkmarkImageView.setVisibility(GONE);
        failureTextView.setVisibility(GONE);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue));
    }

    public void showSuccess() {
        identifyButton.setVisibility(GONE);
        loadingDots.setVisibility(GONE);
        checkmarkImageView.setVisibility(VISIBLE);
        failureTextView.setVisibility(GONE);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue));
    }

    public void showFailure() {
        identifyButton.setVisibility(GONE);
        loadingDots.setVisibility(GONE);
        checkmarkImageView.setVisibility(GONE);
        failureTextView.setVisibility(VISIBLE);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.information_bar_background_color));
    }

    public interface Callback{
        void onClick(IdentifyDeviceButtonContainer container);
    }

    
    
}
