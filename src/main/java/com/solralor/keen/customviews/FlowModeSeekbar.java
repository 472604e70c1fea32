/*
 * A seek bar that keeps a reference to its thumb drawable so the thumb's color can be changed, and
 * records the last touch coordinates. On devices below API 23 it recenters the thumb vertically
 * through padding on every draw. The touch positions are stored in the x and y fields, which also
 * back the overridden getX, getY, setX and setY.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solralor.keen.R;

public class FlowModeSeekbar extends AppCompatSeekBar {

    /**
     * initView sets this paint to the primary color, but the one-argument constructor does not
     * call initView.
     */
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The last touch coordinates in view-local pixels, taken from MotionEvent.getX and getY.
     */
    private float x, y;
    /**
     * The setThumb override captures this drawable, and it stays null until a thumb is set.
     */
    private Drawable thumb;

    public FlowModeSeekbar(Context context) {
        super(context);
    }

    public FlowModeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FlowModeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mProgressPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_primary));
        mProgressPaint.setAntiAlias(true);
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public void setX(float x) {
        this.x = x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public void setY(float y) {
        this.y = y;
    }

    /**
     * Only ShapeDrawable and GradientDrawable thumbs can be recolored; any other type, or no
     * thumb, leaves the call without effect.
     */
    public void setThumbColor(int color) {
        if (thumb instanceof ShapeDrawable) {
            ((ShapeDrawable) thumb).getPaint().setColor(color);
        } else if (thumb instanceof GradientDrawable) {
            ((GradientDrawable) thumb).setColor(color);
        }
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.thumb = thumb;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Below API 23 the thumb is centred vertically by hand through the padding
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // The padding is half the gap between the view height and the thumb height, so a 48 px
            // view with a 32 px thumb gets 8 px at the top and bottom.
            final int verticalPadding = (getHeight() - thumb.getIntrinsicHeight()) / 2;
            setPadding(getPaddingLeft(), verticalPadding, getPaddingRight(), verticalPadding);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The coordinates are stored before delegating, so the default seek handling still runs
        // and its return value is passed through unchanged.
        x = event.getX();
        y = event.getY();

        return super.onTouchEvent(event);
    }
}
