/*
 * The attribute set goes only to View, so no dot count, colour, size or spacing is read from
 * layouts, unlike the library widget, which animates its dots.
 */
package com.eyalbira.loadingdots;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the LoadingDots widget library (com.eyalbira.loadingdots), which no package
 * registry here serves. It is compiled with the app and has only what the app uses: a View that
 * layouts can inflate. It draws a still row of three grey dots with Canvas and Paint, centred in
 * the view.
 */
public class LoadingDots extends View {

    private static final int DOT_COUNT = 3;
    private static final float DOT_SIZE_DP = 8f;
    private static final float DOT_SPACE_DP = 6f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float dotSpace;

    public LoadingDots(Context context) {
        this(context, null);
    }

    public LoadingDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotSize = DOT_SIZE_DP * density;
        dotSpace = DOT_SPACE_DP * density;
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(DOT_COUNT * dotSize + (DOT_COUNT - 1) * dotSpace) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(dotSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowWidth = DOT_COUNT * dotSize + (DOT_COUNT - 1) * dotSpace;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = dotSize / 2f;
        float x = getPaddingLeft() + (contentWidth - rowWidth) / 2f + radius;
        float y = getPaddingTop() + contentHeight / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            canvas.drawCircle(x, y, radius, paint);
            x += dotSize + dotSpace;
        }
    }
}
