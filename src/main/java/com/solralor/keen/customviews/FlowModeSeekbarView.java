/*
 * Wraps a seekbar in a rounded five-colour gradient background with a text label, and turns its
 * touch callbacks into either a tap or a dragged level for a FlowModeListener. The bar runs from 0
 * to 109, and each block of ten steps maps to a level from -5 to +5 that sets the label and the
 * thumb colour. The three seekbar callbacks share count and previousProgress: onStartTrackingTouch
 * resets them, onProgressChanged counts changes, and onStopTrackingTouch uses the count to either
 * undo a tap or report a drag. The view's alpha shows the control during a drag and hides it
 * afterwards.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.keen.R;
import com.solralor.keen.utils.Utils;

/**
 * This is a compound view. Includes a progress text, a seekbar and a gradient shaped seekbar
 * background
 *
 */
public class FlowModeSeekbarView extends RelativeLayout implements
		SeekBar.OnSeekBarChangeListener {
	private static final String TAG = "FlowModeSeekbarView";

	@BindView(R.id.flowmode_view_seekbarbackground)
	RelativeLayout relativeLayout;

	@BindView(R.id.flowmode_seekbar)
	FlowModeSeekbar flowModeSeekbar;

	@BindView(R.id.flowmode_textview_progress)
	KeenTextView progressTextView;

	private FlowModeListener flowModeListener;
	/**
	 * Progress at the start of a touch, put back when the touch turns out to be a tap.
	 */
	private int previousProgress;

	/**
	 * Progress changes since the touch began: 0 or 1 at stop means a tap, 2 or more a drag, and -1
	 * marks a tap that has just been handled.
	 */
	private int count = 0;

	public FlowModeSeekbarView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public FlowModeSeekbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, null, 0);
	}

	public FlowModeSeekbarView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr) {
		View root = View.inflate(context, R.layout.layout_flow_mode_seekbar,
				this);
		ButterKnife.bind(this, root);
		// The seekbar field is null until the bind call above, so it must come first. The listener
		// is attached after setProgress(54), so this starting value (level 0) never reaches
		// setProgressTextView or the counter.
		flowModeSeekbar.setMax(109);
		flowModeSeekbar.setProgress(54);
		flowModeSeekbar.setOnSeekBarChangeListener(this);
		constructGradientShape();
	}

	public void setFlowModeListener(FlowModeListener flowModeListener) {
		this.flowModeListener = flowModeListener;
	}

	private void constructGradientShape() {
		GradientDrawable gd = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT,
				new int[] {
						ContextCompat.getColor(getContext(),
								R.color.flow_seekbar_minus_3_color),
						ContextCompat.getColor(getContext(),
								R.color.flow_seekbar_minus_1_color),
						ContextCompat.getColor(getContext(),
								R.color.flow_seekbar_0_color),
						ContextCompat.getColor(getContext(),
								R.color.flow_seekbar_plus_1_color),
						ContextCompat.getColor(getContext(),
								R.color.flow_seekbar_plus_3_color) });
		gd.setCornerRadius(Utils.dp2px(getResources(), 20f));
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
			relativeLayout.setBackgroundDrawable(gd);
		} else {
			relativeLayout.setBackground(gd);
		}
	}

	private void setProgressTextView(int progress) {
		// Integer division groups progress into blocks of ten: 54 gives 5 - 5 = 0, 87 gives 8 - 5
		// = 3, and 109 gives 10 - 5 = 5, so 0 to 109 spans -5 to +5.
		int value = progress / 10 - 5;
		if (value > 0) {
			progressTextView.setText("+" + value);
		} else {
			progressTextView.setText(String.valueOf(value));
		}
		int color;
		// Levels share colours in pairs (±1 and ±2, ±3 and ±4), while ±5 have their own; anything
		// outside -5..5 falls back to the zero colour.
		switch (value) {
		case 5:
			color = ContextCompat.getColor(getContext(),
					R.color.flow_seekbar_plus_5_color);
			break;
		case 3:
		case 4:
			color = ContextCompat.getColor(getContext(),
					R.color.flow_seekbar_plus_3_color);
			break;
		case 1:
		case 2:
			color = ContextCompat.getColor(getContext(),
					R.color.flow_seekbar_plus_1_color);
			break;
		case 0:
			color = ContextCompat.getColor(getContext(),
					R.color.flow_seekbar_0_color);
			break;
		case -1:
		case -2:
			color = ContextCompat.getColor(getContext(),
					R.color.flow_seekbar_minus_1_color);
			break;
		case -3:
		case -4:
			color = ContextCompat.getColor(getContext(),
					R.color.flow_seekbar_minus_3_color);
			break;
		case -5:
			color = ContextCompat.getColor(getContext(),
					R.color.flow_seekbar_minus_5_color);
			break;
		default:
			color = ContextCompat.getColor(getContext(),
					R.color.flow_seekbar_0_color);
		}
		flowModeSeekbar.setThumbColor(color);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		setProgressTextView(progress);

		// More than one progress change means the thumb is being dragged.
		if (count >= 1) {
			setAlpha(1.0f); // Make flow view visible.
		}
		// A tap produces one change, which brings count to 1; the second change of a drag finds
		// count at 1 and makes the control opaque.
		count++;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		this.previousProgress = seekBar.getProgress();

		this.count = 0;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// If single tap is made on seekbar
		if (count >= 0 && count <= 1) {
			// If restoring the progress below changes the value, onProgressChanged runs again.
			// With count at -1 it only rises to 0, so the view does not turn opaque.
			count = -1; // This will prevent repetition of single tap action.

			// Undo the actual drag operation on seekbar.
			seekBar.setProgress(previousProgress);

			// If the flow view is not fully visible, pass the tap on to the
			// listener; otherwise just hide the flow view.
			int alpha = Float.compare(getAlpha(), 1.0f);
			// The synthetic ACTION_DOWN uses the seekbar's reported x and y, with both down time
			// and event time set 100 ms ahead of now.
			if (alpha != 0) {

				// Make single tap action.
				MotionEvent motionEvent = MotionEvent.obtain(
						SystemClock.uptimeMillis() + 100,
						SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_DOWN,
						flowModeSeekbar.getX(), flowModeSeekbar.getY(), 0);
				if (flowModeListener != null) {
					flowModeListener.onSingleTap(motionEvent);
				}
			} else {
				// Make flow view in-visible.
				setAlpha(0.0f);
			}
		} else {
			// Send updated flow value to the listener.
			if (flowModeListener != null) {
				// Uses the same mapping as the label, so progress 87 reports level 3.
				flowModeListener.onFlowLevelChange((seekBar.getProgress() / 10)
						- 5);
			}

			// Make flow view in-visible and reset counter.
			setAlpha(0.0f);
			count = 0;
		}
	}

	/**
	 * Receives the level from -5 to +5 after a drag, and a tap made while the control was not
	 * fully opaque.
	 */
	public interface FlowModeListener {
		void onFlowLevelChange(int value);

		void onSingleTap(MotionEvent motionEvent);
	}
}
