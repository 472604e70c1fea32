package com.solralor.keen.customviews;

import android.content.Context;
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
import com.solralor.keen.features.nest.API.Thermostat;

/**
 * Sets thumb color depending on hvac mode. Listens flow level changes and single tap action.
 *
 */
public class HvacModeSeekbarView extends RelativeLayout implements
		SeekBar.OnSeekBarChangeListener {
	private static final String TAG = "HvacModeSeekbarView";

	@BindView(R.id.hvacmode_seekbar)
	HvacModeSeekbar hvacModeSeekbar;
	/**
	 * This layout reuses the flow view's progress text id.
	 */
	@BindView(R.id.flowmode_textview_progress)
	KeenTextView progressTextView;

	private HvacModeListener hvacModeListener;
	private int previousProgress;

	private int count = 0;

	public HvacModeSeekbarView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public HvacModeSeekbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, null, 0);
	}

	public HvacModeSeekbarView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	public void setHvacModeListener(HvacModeListener hvacModeListener) {
		this.hvacModeListener = hvacModeListener;
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr) {
		View root = View.inflate(context, R.layout.layout_hvac_mode_seekbar,
				this);
		ButterKnife.bind(this, root);
		hvacModeSeekbar.setOnSeekBarChangeListener(this);
	}

	/**
	 * The strings match those sent by HvacModeView. Null or any other value shows the off thumb.
	 */
	public void setThumb(String hvacMode) {
		int resId;
		if (hvacMode == null) {
			resId = R.drawable.hvac_mode_off_thumb;
		} else {
			switch (hvacMode) {
			case "heating":
				resId = R.drawable.hvac_mode_heating_thumb;
				break;
			case "cooling":
				resId = R.drawable.hvac_mode_cooling_thumb;
				break;
			case "off":
				resId = R.drawable.hvac_mode_off_thumb;
				break;
			default:
				resId = R.drawable.hvac_mode_off_thumb;
			}
		}
		hvacModeSeekbar.setThumb(ContextCompat.getDrawable(getContext(), resId));
	}

	/**
	 * HEAT_AND_COOL shows the auto thumb. Null and every other mode show off.
	 */
	public void setNestThumb(Thermostat.HVACMode hvacMode) {
		int resId;
		if (hvacMode == null) {
			resId = R.drawable.hvac_mode_off_thumb;
		} else {
			switch (hvacMode) {
			case HEAT:
				resId = R.drawable.hvac_mode_heating_thumb;
				break;
			case COOL:
				resId = R.drawable.hvac_mode_cooling_thumb;
				break;
			case HEAT_AND_COOL:
				resId = R.drawable.hvac_mode_auto_thumb;
				break;
			default:
				resId = R.drawable.hvac_mode_off_thumb;
			}
		}
		hvacModeSeekbar.setThumb(ContextCompat.getDrawable(getContext(), resId));
	}

	public void setEcobeeThumb(String hvacMode) {
		int resId;
		if (hvacMode == null) {
			resId = R.drawable.hvac_mode_off_thumb;
		} else {
			switch (hvacMode) {
			case "heat":
			// auxHeatOnly shares the heating thumb.
			case "auxHeatOnly":
				resId = R.drawable.hvac_mode_heating_thumb;
				break;
			case "cool":
				resId = R.drawable.hvac_mode_cooling_thumb;
				break;
			case "auto":
				resId = R.drawable.hvac_mode_auto_thumb;
				break;
			case "off":
				resId = R.drawable.hvac_mode_off_thumb;
				break;
			default:
				resId = R.drawable.hvac_mode_off_thumb;
			}
		}
		hvacModeSeekbar.setThumb(ContextCompat.getDrawable(getContext(), resId));
	}

	public void setProgress(int progress) {
		// Reset first, so the onProgressChanged fired by this call sees count 0 and does not make
		// the view visible.
		this.count = 0;
		hvacModeSeekbar.setProgress(progress);
	}

	// ********************************************************************
	// OnSeekBarChangeListener methods.

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Raw progress is shown as a percentage. No max is set here, so the range comes from the
		// layout.
		progressTextView.setText(progress + "%");

		// More than one progress change means the thumb is being dragged.
		if (count >= 1) {
			setAlpha(1.0f); // Make hvac view visible.
		}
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
			count = -1; // This will prevent repetition of single tap action.

			// Undo the actual drag operation on seekbar.
			seekBar.setProgress(previousProgress);

			// If the hvac view is not fully visible, pass the tap on to the
			// listener; otherwise just hide the hvac view.
			int alpha = Float.compare(getAlpha(), 1.0f);
			// Float.compare returns 0 only when alpha is exactly 1.0.
			if (alpha != 0) {

				// Make single tap action.
				MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis() + 100,
						SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_DOWN,
						hvacModeSeekbar.getX(), hvacModeSeekbar.getY(), 0);
				if (hvacModeListener != null) {
					hvacModeListener.onSingleTap(motionEvent);
				}
			} else {
				// Make hvac view in-visible.
				setAlpha(0.0f);
			}
		} else {
			// Send updated hvac value to the listener.
			if (hvacModeListener != null) {
				// Unlike the flow view, raw progress is passed on with no offset.
				hvacModeListener.onHvacLevelChange(seekBar.getProgress());
			}

			// Make hvac view in-visible and reset counter.
			setAlpha(0.0f);
			count = 0;
		}
	}

	public interface HvacModeListener {
		void onHvacLevelChange(int value);

		void onSingleTap(MotionEvent motionEvent);
	}
}
