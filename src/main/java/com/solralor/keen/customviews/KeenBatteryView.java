/*
 * A battery icon whose image follows a charge percentage and whose tint follows a connected flag.
 * Both values start from XML attributes, defaulting to 100 and true, and are applied once after
 * inflation. After that, each setter stores its value and reapplies only its own part, so the
 * image and the grey filter change independently of each other.
 */
package com.solralor.keen.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solralor.keen.R;

public class KeenBatteryView extends RelativeLayout {
    
    private ImageView imageView;
    private int percentage;
    private boolean connected;
    
    public KeenBatteryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.KeenBatteryView, 0, 0);

        // The finally block recycles the TypedArray even if reading an attribute throws.
        try {
            percentage = typedArray.getInteger(R.styleable.KeenBatteryView_percentage, 100);
            connected = typedArray.getBoolean(R.styleable.KeenBatteryView_connected, true);
        } finally {
            typedArray.recycle();
        }
        
        // Needs an Activity context, as the cast throws ClassCastException otherwise.
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();

        inflater.inflate(R.layout.view_keen_battery, this, true);
        imageView = (ImageView) findViewById(R.id.battery_image);

        // Both updates touch imageView, so they must run after findViewById has set it.
        updateImageViewByPercentage();
        updateImageViewByConnected();
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
        updateImageViewByPercentage();
        invalidate();
        requestLayout();
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
        updateImageViewByConnected();
        invalidate();
        requestLayout();
    }

    private void updateImageViewByPercentage(){
        imageView.setImageResource(imageByPercentage(percentage));
    }

    private void updateImageViewByConnected(){
        if(!connected){
            // A grey filter over the image marks a disconnected battery; clearing it restores the
            // drawable's own colours.
            imageView.setColorFilter(Color.rgb(150,150,150));
        }else{
            imageView.clearColorFilter();
        }
    }

    /**
     * Two thresholds decide the image: 10 and above give battery_100, 1 to 9 give battery_10, and
     * 0 or any negative value gives battery_0__3x. For example, 55 shows battery_100 and 5 shows
     * battery_10.
     */
    private int imageByPercentage(int percentage){
        if(percentage >= 10 ){
            return R.drawable.battery_100;
        }else if( percentage > 0){
            return R.drawable.battery_10;
        }else{
            return R.drawable.battery_0__3x;
        }
    }
}
