/*
 * Draws three vertical ticks at the start, middle and end of the track and a horizontal line
 * joining the outer two, beneath the standard seek bar drawing. While drawing it records the
 * usable width and the first and last tick x positions; while handling touch it records the last
 * touch point. Getters expose these values, which stay 0 until the first draw or touch.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solralor.keen.R;

public class TargetTemperatureSeekbar extends AppCompatSeekBar {

    /**
     * With 2 intervals the loop in onDraw runs for i = 0, 1 and 2, giving three ticks.
     */
    private static final int INTERVAL_COUNT = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startX = 0;
    private int stopX = 0;
    private float x;
    private float y;
    private Drawable thumb;
    private int seekbarWidth = 0;

    public TargetTemperatureSeekbar(Context context) {
        super(context);
    }

    public TargetTemperatureSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TargetTemperatureSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        paint.setColor(ContextCompat.getColor(getContext(), R.color.black));
        paint.setAntiAlias(true);
    }

    public int getSeekbarWidth() {
        return seekbarWidth;
    }

    public int getLineWidth() {
        return stopX - startX;
    }

    public int getStartX() {
        return startX;
    }

    public int getStopX() {
        return stopX;
    }

    /**
     * Unlike View.getX, this returns the last touch x relative to this view, not the view's
     * position in its parent; getY does the same for y.
     */
    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    /**
     * Keeps the thumb so onDraw can read its intrinsic height on older API levels.
     */
    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.thumb = thumb;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        final int seekbarWidth = getWidth() - getPaddingLeft() * 2;
        this.seekbarWidth = seekbarWidth;
        final int seekbarHeight = getHeight();
        // The dimension is cast to int before dividing, so a 100.5px slider height gives 33.
        final int extraLineHeight = (int) getResources().getDimension(R.dimen.home_slider_height)/3;
        // Despite the names, fullLineHeight is the tick's lower y and shortLineHeight its upper y;
        // with height 90 and extra 30 they are 60 and 30.
        final int fullLineHeight = (seekbarHeight + extraLineHeight) / 2;
        final int shortLineHeight = (seekbarHeight - extraLineHeight) / 2;

        for (int i = 0; i <= INTERVAL_COUNT; i++) {
            // With width 1000 and padding 20, seekbarWidth is 960 and the ticks fall at x = 20,
            // 500 and 980.
            int x = seekbarWidth * i / INTERVAL_COUNT + getPaddingLeft();

            if (i == 0) {
                startX = x;
            }
            if (i == INTERVAL_COUNT) {
                stopX = x;
            }

            canvas.drawLine(x, fullLineHeight,
                    x, shortLineHeight,
                    paint);
        }
        // The connecting line is drawn after the loop so that startX and stopX hold this frame's
        // values.
        canvas.drawLine(startX, seekbarHeight/2,
                        stopX, seekbarHeight/2,
                        paint);

        super.onDraw(canvas);

        // Below API level M, the vertical padding is set so the thumb is centred; a height of 90
        // with a 30px thumb gives 30px top and bottom.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int verticalPadding = (seekbarHeight - thumb.getIntrinsicHeight()) / 2;
            setPadding(getPaddingLeft(), verticalPadding, getPaddingRight(), verticalPadding);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Records the touch point before delegating, so the normal drag handling is unchanged.
        x = event.getX();
        y = event.getY();
        return super.onTouchEvent(event);
    }
}
