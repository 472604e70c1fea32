/*
 * Seekbar that draws eleven evenly spaced vertical tick lines in the primary colour beneath its
 * track and thumb, and remembers where it was last touched. getX and getY are overridden to return
 * that touch position, so callers reading them get touch coordinates rather than the view's
 * placement.
 */
package com.solralor.keen.customviews;

import android.annotation.SuppressLint;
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

/**
 * Draws lines and thumb over the seekbar for arbitrary settings.
 *
 */
public class HvacModeSeekbar extends AppCompatSeekBar {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float x;
	private float y;
	private Drawable thumb;
	private static final int INTERVAL_COUNT = 10;

	public HvacModeSeekbar(Context context) {
		super(context);
	}

	public HvacModeSeekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public HvacModeSeekbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		paint.setColor(ContextCompat.getColor(getContext(), R.color.color_primary));
		paint.setAntiAlias(true);
	}

	/**
	 * Returns the x of the most recent touch in this view's own coordinates, not the view's left
	 * edge in its parent; it is 0 before any touch.
	 */
	@Override
	public float getX() {
		return x;
	}

	@Override
	public float getY() {
		return y;
	}

	@Override
	public void setThumb(Drawable thumb) {
		super.setThumb(thumb);
		this.thumb = thumb;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		final int width = getWidth();
		final int paddingLeft = getPaddingLeft();
		final int availableWidth = width - (paddingLeft * 2);
		final int height = getHeight();
		final int lineHeight = (int) getResources().getDimension(
				R.dimen.home_slider_height) / 3;
		final int top = (height + lineHeight) / 2;
		final int bottom = (height - lineHeight) / 2;
		// Ticks run from i = 0 to 10 inclusive over the width minus twice the left padding. With
		// width 500 and padding 25 that span is 450, giving ticks at 25, 70, ..., 475.
		for (int i = 0; i <= INTERVAL_COUNT; i++) {
			final float xValue = (i * availableWidth) / INTERVAL_COUNT
					+ paddingLeft;
			canvas.drawLine(xValue, top, xValue, bottom, paint);
		}
		// Drawn after the ticks so the track and thumb sit on top of them.
		super.onDraw(canvas);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			// Keeps the thumb vertically centred in the seekbar before API 23
			final int verticalPadding = (height - thumb.getIntrinsicHeight()) / 2;
			// Height 60 with a thumb 40 high gives padding of 10 at top and bottom; the thumb is
			// the drawable last passed to setThumb.
			setPadding(getPaddingLeft(), verticalPadding, getPaddingRight(), verticalPadding);
		}
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		x = event.getX();
		y = event.getY();
		return super.onTouchEvent(event);
	}
}
