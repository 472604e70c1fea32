/*
 * Hosts a schedule toolbar whose back and done items report to a listener, plus a day/week switch
 * that cross-fades two labels while a checkmark spins and slides between them. The switch keeps
 * two pieces of shared state: isDay records which label is showing, and isAnimationInProgress
 * blocks further switch clicks until the running fade reports completion. Before each switch
 * animation starts, the listener is told its duration so it can run matching work. The week-to-day
 * path goes through the public switchWeekToDay(), which does the notifying and the state reset
 * itself.
 */
package com.solralor.keen.schedule;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;

public class ScheduleToolbar extends RelativeLayout {
    /**
     * Length in milliseconds of every switch animation (one second), also passed to the listener's
     * begin callbacks.
     */
    private static final long ANIMATION_DURATION = 1000;

    /**
     * May be null; every call through it is null-checked, so clicks before setListener are
     * ignored.
     */
    private ScheduleToolbarListener listener;

    private KeenTextView dayTextView;
    private KeenTextView weekTextView;
    private ImageView checkmarkImageView;

    /**
     * Starts true, and flips only in the completion callbacks once the fading-out label has
     * finished.
     */
    private boolean isDay = true;
    /**
     * Set when a switch click is accepted and cleared only when the fade-out animation ends, so
     * clicks during an animation are dropped.
     */
    private boolean isAnimationInProgress;

    public interface ScheduleToolbarListener {
        void onBackSelected();

        void onDoneSelected();

        void onSwitchDayToWeekAnimationBegin(long duration);

        void onSwitchWeekToDayAnimationBegin(long duration);
    }

    /**
     * The context must be an Activity, because it is cast to get the layout inflater. Inflating
     * with attachToRoot true adds the layout's views as children, which is what lets the
     * findViewById calls below find them.
     */
    public ScheduleToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ((Activity) getContext()).getLayoutInflater().inflate(R.layout.layout_schedule_toolbar, this, true);

        FrameLayout backItem = (FrameLayout) findViewById(R.id.back_item);
        backItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackSelected();
                }
            }
        });
        FrameLayout doneItem = (FrameLayout) findViewById(R.id.done_item);
        doneItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDoneSelected();
                }
            }
        });

        dayTextView = (KeenTextView) findViewById(R.id.day_text);
        weekTextView = (KeenTextView) findViewById(R.id.week_text);
        checkmarkImageView = (ImageView) findViewById(R.id.checkmark_image);

        // Widths are still zero during construction, so this runs after layout. It sets the
        // checkmark's left margin to the day label's width, which places it just right of that
        // label.
        post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) checkmarkImageView.getLayoutParams();
                params.leftMargin = dayTextView.getWidth();
                checkmarkImageView.setLayoutParams(params);
            }
        });

        RelativeLayout dayWeekSwitch = (RelativeLayout) findViewById(R.id.day_week_switch);
        dayWeekSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAnimationInProgress) {
                    isAnimationInProgress = true;

                    if (isDay) {
                        // The listener hears about the switch before the animation starts, using
                        // the same duration.
                        if (listener != null) {
                            listener.onSwitchDayToWeekAnimationBegin(ANIMATION_DURATION);
                        }
                        switchDayToWeek(new CompletionListener() {
                            @Override
                            public void onComplete() {
                                isDay = false;
                                isAnimationInProgress = false;
                            }
                        });
                    }
                    else {
                        // This path notifies the listener and resets both flags through the public
                        // method.
                        switchWeekToDay();
                    }
                }
            }
        });
    }

    /**
     * Starts the week-to-day animation and, when it finishes, sets isDay true and clears
     * isAnimationInProgress. Unlike the click handler, calling this directly does not check that
     * flag first.
     */
    public void switchWeekToDay() {
        if (listener != null) {
            listener.onSwitchWeekToDayAnimationBegin(ANIMATION_DURATION);
        }
        switchWeekToDay(new CompletionListener() {
            @Override
            public void onComplete() {
                isDay = true;
                isAnimationInProgress = false;
            }
        });
    }

    /**
     * setListener(null) on each animator matters because a view's animate() hands back the same
     * animator each time, and a listener left from an earlier run would otherwise fire again.
     */
    private void switchDayToWeek(final CompletionListener completionListener) {
        weekTextView.setAlpha(0);
        weekTextView.setVisibility(View.VISIBLE);
        weekTextView.animate()
                .alpha(1)
                .setDuration(ANIMATION_DURATION)
                .setListener(null);

        dayTextView.animate()
                .alpha(0)
                .setDuration(ANIMATION_DURATION)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // INVISIBLE keeps the label's layout space, so the checkmark's
                        // margin-based position stays valid. The completion callback runs after
                        // the label is hidden.
                        dayTextView.setVisibility(View.INVISIBLE);
                        completionListener.onComplete();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

        // The translation is relative to where the checkmark already is. For example, with the day
        // label 100 px wide and the week label 140 px wide, it moves 40 px right, ending just past
        // the week label. The reverse path undoes this exactly.
        checkmarkImageView.animate()
                .setDuration(ANIMATION_DURATION)
                .rotationBy(180)
                .translationXBy(weekTextView.getWidth() - dayTextView.getWidth())
                .setListener(null);
    }

    private void switchWeekToDay(final CompletionListener completionListener) {
        dayTextView.setAlpha(0);
        dayTextView.setVisibility(View.VISIBLE);
        dayTextView.animate()
                .alpha(1)
                .setDuration(ANIMATION_DURATION)
                .setListener(null);

        weekTextView.animate()
                .alpha(0)
                .setDuration(ANIMATION_DURATION)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        weekTextView.setVisibility(View.INVISIBLE);
                        completionListener.onComplete();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

        // This mirrors the day-to-week move. With the same 100 and 140 px labels it shifts by -40
        // px and rotates -180, so a full round trip returns the checkmark to its starting place.
        checkmarkImageView.animate()
                .setDuration(ANIMATION_DURATION)
                .rotationBy(-180)
                .translationXBy(dayTextView.getWidth() - weekTextView.getWidth())
                .setListener(null);
    }

    /**
     * Passing null stops all callbacks.
     */
    public void setListener(ScheduleToolbarListener listener) {
        this.listener = listener;
    }

    private interface CompletionListener {
        void onComplete();
    }
}
