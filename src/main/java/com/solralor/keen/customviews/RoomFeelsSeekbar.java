/*
 * Paints five black vertical tick marks across the seek bar at 0, 1/4, 1/2, 3/4 and full width,
 * with the end and middle ticks twice as tall as the quarter ticks, then lets AppCompatSeekBar
 * draw its track and thumb over them. The paint color is set only by the two constructors that
 * take attributes; the one-argument constructor skips initView.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.solralor.keen.utils.Utils;

public class RoomFeelsSeekbar extends AppCompatSeekBar{

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoomFeelsSeekbar(Context context) {
        super(context);
    }

    public RoomFeelsSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RoomFeelsSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Subtracting the left padding twice treats the right padding as equal to it, so the ticks
        // span from getPaddingLeft() to getPaddingLeft() + seekbarWidth.
        final int seekbarWidth = getWidth() - getPaddingLeft() * 2;
        final int seekbarHeight = getHeight();
        final int extraLineHeightDp = 26;
        // With a height of 100px and 26dp at density 3 (78px), the tall ticks run from y = (100 +
        // 78) / 2 = 89 up to y = (100 - 78) / 2 = 11, a 78px mark centred vertically.
        final int yFirstLastLine = (seekbarHeight + (int) Utils.dp2px(getResources(), extraLineHeightDp)) / 2;
        final int yCenterLine = (seekbarHeight - (int) Utils.dp2px(getResources(), extraLineHeightDp)) / 2;
        // The quarter ticks are half as long: (200 + 78) / 4 = 69 down to (200 - 78) / 4 = 30,
        // about 39px, also centred.
        final int yQuarterLines = (seekbarHeight*2 + (int) Utils.dp2px(getResources(), extraLineHeightDp)) / 4;
        final int yQuarterLinesSecond = (seekbarHeight*2 - (int) Utils.dp2px(getResources(), extraLineHeightDp)) / 4;

        //draw first line
        canvas.drawLine(getPaddingLeft(), yFirstLastLine,
                getPaddingLeft(),yCenterLine,
                paint);

        //draw second line
        canvas.drawLine(seekbarWidth / 4 + getPaddingLeft(), yQuarterLines,
                seekbarWidth / 4 + getPaddingLeft(),yQuarterLinesSecond,
                paint);

        //draw third line
        canvas.drawLine(seekbarWidth / 2 + getPaddingLeft(), yFirstLastLine,
                seekbarWidth / 2 + getPaddingLeft(),yCenterLine,
                paint);

        //draw fourth line
        canvas.drawLine(seekbarWidth / 4 * 3 + getPaddingLeft(), yQuarterLines,
                seekbarWidth / 4 * 3 + getPaddingLeft(), yQuarterLinesSecond,
                paint);

        //draw fifth line
        canvas.drawLine(seekbarWidth + getPaddingLeft(), yFirstLastLine,
                seekbarWidth + getPaddingLeft(), yCenterLine,
                paint);

        // Drawing the superclass last puts the track and thumb on top of the ticks.
        super.onDraw(canvas);
    }


}
