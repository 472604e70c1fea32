/*
 * A compound view that inflates a vent layout into itself and shows one of three preloaded
 * thermostat drawables, chosen from a filter flag and an AC flag. Each constructor passes through
 * init, which inflates the layout and binds the image view and drawables before setFilterMode can
 * use them.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.keen.R;

public class CircularVentView extends LinearLayout {
    @BindView(R.id.smart_vent_imageview)
    ImageView imageView;

    @BindDrawable(R.drawable.smart_filter_thermostat_blue)
    Drawable thermostatBlue;
    @BindDrawable(R.drawable.smart_filter_thermostat_orange)
    Drawable thermostatOrange;
    @BindDrawable(R.drawable.thermostat_green)
    Drawable thermostatGreen;

    public CircularVentView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CircularVentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CircularVentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Inflating with this as the root attaches the layout's children to this view, so binding
     * against the returned view finds the image view. attrs and defStyleAttr are not read.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        View view = inflate(context, R.layout.layout_circular_vent, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Without a filter the view always shows green, whatever isACAvailable is. With a filter, AC
     * availability picks blue and its absence picks orange, so (true, false) shows orange.
     */
    public void setFilterMode(boolean hasFilter, boolean isACAvailable){
        if (!hasFilter){
            imageView.setImageDrawable(thermostatGreen);
        }else{
            if(isACAvailable)
                imageView.setImageDrawable(thermostatBlue);
            else
                imageView.setImageDrawable(thermostatOrange);
        }
    }
}
