/*
 * Keeps only an int progress and two stroke paints set up once in initView. setProgress
 * invalidates, and onDraw recomputes the ring's square from the current size and padding each
 * time, so the view follows layout changes without extra hooks.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.solralor.keen.R;
import com.solralor.keen.utils.Utils;

/**
 * Ring showing a percentage: a grey full ring with the progress drawn over it clockwise from the
 * top, e.g. 25 fills the top right quarter. The ring fits the view's smaller side.
 */
public class DonutProgress extends View {
    private static final int MAX = 100;
    /**
     * Converted to pixels once and used for both paints, so the arc covers the grey ring exactly.
     */
    private static final float STROKE_WIDTH_DP = 4f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private int progress;

    public DonutProgress(Context context) {
        super(context);
        initView();
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        float strokeWidth = Utils.dp2px(getResources(), STROKE_WIDTH_DP);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.target_temperature_gray));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        // Round caps extend each arc end by half the stroke, so even small values show a visible
        // mark.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_primary));
    }

    /**
     * A percentage; values outside 0..100 draw as an empty or a full ring.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half of a stroke lies outside its path, so the oval is shrunk by that much to keep the
        // stroke inside the padding.
        float inset = ringPaint.getStrokeWidth() / 2f;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // E.g. a 100 by 60 px content area with a 4 px stroke gives a 56 px circle, offset 22 px
        // from the left and 2 px from the top.
        float diameter = Math.min(width, height) - inset * 2;
        float left = getPaddingLeft() + (width - diameter) / 2f;
        float top = getPaddingTop() + (height - diameter) / 2f;
        ringRect.set(left, top, left + diameter, top + diameter);

        canvas.drawOval(ringRect, ringPaint);
        // Clamped only for drawing; the field keeps the raw value it was given.
        int clamped = Math.max(0, Math.min(MAX, progress));
        // At 0 only the grey ring shows; otherwise the sweep is 360 * progress / 100 degrees, e.g.
        // 40 gives 144.
        if (clamped > 0) {
            // -90 degrees is the top of the ring.
            canvas.drawArc(ringRect, -90f, 360f * clamped / MAX, false, progressPaint);
        }
    }
}
