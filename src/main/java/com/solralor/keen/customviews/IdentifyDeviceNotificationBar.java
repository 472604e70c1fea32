/*
 * A notification bar with three child layouts, for progress, success and failure; showProgress,
 * showSuccess and showFailure each make one of them visible and hide the other two. The success
 * and failure calls also rebuild their message on every call by formatting a string resource with
 * the caller's text. The public constants hold durations in milliseconds for these states.
 */
package com.solralor.keen.customviews;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solralor.keen.R;

public class IdentifyDeviceNotificationBar extends LinearLayout {

    private LinearLayout progressLayout;
    private LinearLayout successLayout;
    private LinearLayout failureLayout;
    private TextView successTextView;
    private TextView failureTextView;

    public final static long PROGRESS_DURATION_MILLISECONDS = 1000;
    public final static long SUCCESS_DURATION_MILLISECONDS = 4000;
    public final static long SUCCESS_DURATION_SENSOR_MILLISECONDS = 1000;
    public final static long FAILURE_DURATION_SENSOR_MILLISECONDS = 4000;
    
    public IdentifyDeviceNotificationBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Needs an Activity context, since the cast throws ClassCastException for any other kind.
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();

        inflater.inflate(R.layout.layout_identify_device_notification_bar, this, true);
        
        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
        successLayout = (LinearLayout) findViewById(R.id.success_layout);
        failureLayout = (LinearLayout) findViewById(R.id.failure_layout);
        
        successTextView = (TextView) findViewById(R.id.success_text_view);
        failureTextView = (TextView) findViewById(R.id.failure_text_view);
    }

    public void showProgress(){
        progressLayout.setVisibility(VISIBLE);
        successLayout.setVisibility(GONE);
        failureLayout.setVisibility(GONE);
    }

    /**
     * sensorList is the only format argument; String.format ignores it if the resource pattern has
     * no placeholder, and a null shown through %s prints as the text null.
     */
    public void showSuccess(String sensorList) {
        progressLayout.setVisibility(GONE);
        successLayout.setVisibility(VISIBLE);
        failureLayout.setVisibility(GONE);
        
        String message = getContext().getString(R.string.blink_led_command_sent);
        successTextView.setText(String.format(message,sensorList));
    }

    /**
     * Works like showSuccess but with the failure pattern; sensorCount arrives as a String, so the
     * caller converts any number before passing it.
     */
    public void showFailure(String sensorCount) {
        progressLayout.setVisibility(GONE);
        successLayout.setVisibility(GONE);
        failureLayout.setVisibility(VISIBLE);
        
        String message = getContext().getString(R.string.blink_led_command_fail);
        failureTextView.setText(String.format(message,sensorCount));
        
    }
}
