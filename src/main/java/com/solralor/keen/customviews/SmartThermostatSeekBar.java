/*
 * A vertical LinearLayout that inflates a SeekBar and a KeenTextView, then shows the text view
 * only while the user drags. During the drag it displays the current progress and moves sideways
 * to follow it. The listener is attached in init after ButterKnife binds the fields, since seekBar
 * is null before that.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.keen.R;

public class SmartThermostatSeekBar extends LinearLayout{

    @BindView(R.id.layoutSmartThermostat_seekbar)
    SeekBar seekBar;

    @BindView(R.id.layoutSmartThermostat_textview)
    KeenTextView textView;

    private Paint paint;
    private float strokeWidth;

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // x is progress's share of max times the seek bar's width, so progress 30 of max 100
            // on a 600px bar moves the label to x = 180.
            float x = ((float) progress / seekBar.getMax()) * (seekBar.getRight() - seekBar.getLeft());
            // Appending "" turns the int progress into the text to display.
            textView.setText(progress + "");
            textView.setX(x);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The label appears only while a touch is being tracked; progress changes made in code
            // still update its text and position while it is hidden.
            textView.setVisibility(VISIBLE);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // INVISIBLE keeps the label's row in the vertical layout, so the seek bar does not
            // jump when the drag ends.
            textView.setVisibility(INVISIBLE);
        }
    };

    public SmartThermostatSeekBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SmartThermostatSeekBar(Context context, AttributeSet attrs){
        super(context,attrs);
        init(context,attrs,0);
    }

    public SmartThermostatSeekBar(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        init(context,attrs,defStyle);
    }

    private void init (Context context, AttributeSet attrs, int defStyle){
        View view = inflate(context, R.layout.layout_smart_thermostat_sb,this);
        // Children stack top to bottom in the order the layout inflates them.
        setOrientation(VERTICAL);
        ButterKnife.bind(this,view);
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
