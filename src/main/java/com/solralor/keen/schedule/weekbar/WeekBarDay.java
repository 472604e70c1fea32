/*
 * A tappable square tile showing one weekday's title, with a highlighted state for the current
 * selection. Taps are reported to the listener only while the tile is not current, so tapping the
 * selected day does nothing.
 */
package com.solralor.keen.schedule.weekbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.schedule.WeekDay;

public class WeekBarDay extends FrameLayout {

    public interface Listener {
        void onSelected(WeekDay weekDay);
    }

    private Listener listener;
    private WeekDay weekDay;
    private KeenTextView titleTextView;
    private boolean current;

    /**
     * Needs an Activity context for its inflater. setCurrent is called only after titleTextView is
     * found, because it sets the text colour.
     */
    public WeekBarDay(@NonNull Context context) {
        super(context);
        Activity activity = (Activity)getContext();
        activity.getLayoutInflater().inflate(R.layout.layout_week_bar_day, this, true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && !current) {
                    listener.onSelected(weekDay);
                }
            }
        });
        this.titleTextView = (KeenTextView)findViewById(R.id.title_text);
        setCurrent(false);
    }

    public WeekDay getWeekDay() {
        return this.weekDay;
    }

    /**
     * The click handler reports this value, so it must be set before taps are useful; a null day
     * would fail on title().
     */
    public void setWeekDay(WeekDay weekDay) {
        this.weekDay = weekDay;
        this.titleTextView.setText(this.weekDay.title());
    }

    public boolean isCurrent() {
        return current;
    }

    /**
     * Besides the look, this flag is the tap guard: a current tile ignores taps.
     */
    public void setCurrent(boolean current) {
        this.current = current;
        if (current) {
            setBackgroundResource(R.drawable.selected_week_day_background);
            this.titleTextView.setTextColor(Color.WHITE);
        } else {
            setBackground(null);
            this.titleTextView.setTextColor(Color.BLACK);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
