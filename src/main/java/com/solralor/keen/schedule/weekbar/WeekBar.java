/*
 * Shows the seven weekdays as a horizontal row of WeekBarDay tiles laid out around a middle day.
 * Tiles report taps through onSelected to the outer listener. The selection moves in one of two
 * ways: instantly with setSelectedWeekDay, which re-lays the tiles around the new day, or with
 * setSelectedWeekDayWithAnimation, which slides the tiles and swaps in fresh tiles for those that
 * scroll off. The weekBarDays map, the selection and the animationInProgress flag are shared by
 * these paths, and the animated path updates the map and the selection only once every slide has
 * finished.
 */
package com.solralor.keen.schedule.weekbar;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.solralor.keen.R;
import com.solralor.keen.schedule.SelectedWeekDay;
import com.solralor.keen.schedule.WeekDay;
import com.solralor.keen.schedule.util.Call2;
import com.solralor.keen.schedule.util.DpToPx;
import com.solralor.keen.utils.tag.ClassTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("FieldCanBeLocal")
@TargetApi(11)
public class WeekBar extends RelativeLayout implements WeekBarDay.Listener {

    @SuppressWarnings("unused")
    private static final String TAG = new ClassTag(WeekBar.class).toString();
    /**
     * Length in milliseconds of each tile's slide.
     */
    private static final long ANIMATION_DURATION = 1000;

    public interface CompletionHandler {
        void onComplete();
    }

    /**
     * Pairs a tile with its layout params before the slide and the params of its target slot; only
     * the leftMargin difference is used to animate.
     */
    private class WeekBarDayAnimationPreset {

        private final WeekBarDay weekBarDay;
        private final LayoutParams paramsBeforeAnimation;
        private final LayoutParams paramsAfterAnimation;

        public WeekBarDay getWeekBarDay() {
            return weekBarDay;
        }

        public LayoutParams getParamsBeforeAnimation() {
            return paramsBeforeAnimation;
        }

        public LayoutParams getParamsAfterAnimation() {
            return paramsAfterAnimation;
        }

        public WeekBarDayAnimationPreset(WeekBarDay weekBarDay, LayoutParams paramsBeforeAnimation, LayoutParams paramsAfterAnimation) {

            this.weekBarDay = weekBarDay;
            this.paramsBeforeAnimation = paramsBeforeAnimation;
            this.paramsAfterAnimation = paramsAfterAnimation;
        }
    }

    /**
     * A tile and its slot index relative to the current middle day; indices below 0 or above 6 lie
     * off-screen.
     */
    private class WeekBarDayIndexPair {
        private final WeekBarDay weekBarDay;
        private final int index;

        public WeekBarDay getWeekBarDay() {
            return weekBarDay;
        }

        public int getIndex() {
            return index;
        }

        WeekBarDayIndexPair(WeekBarDay weekBarDay, int index) {
            this.weekBarDay = weekBarDay;
            this.index = index;
        }


        @Override
        public String toString() {
            return String.format(Locale.US, "[%s at %d]", weekBarDay.getWeekDay().toString(), index);
        }
    }

    public interface Listener {
        void onSelected(WeekDay weekDay);
    }

    private Listener listener;
    private Map<WeekDay, WeekBarDay> weekBarDays = new HashMap<>();
    /**
     * Set while a slide runs; further animated selections are ignored until the last slide ends.
     */
    private boolean animationInProgress;
    private SelectedWeekDay selectedWeekDay = new SelectedWeekDay();

    /**
     * The context must be an Activity, because its inflater is used. Layout is deferred with post
     * because getWidth and getHeight are zero during construction, and every slot position is
     * derived from them. If a selection has arrived by then, that day is the middle; otherwise
     * Thursday is.
     */
    public WeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Activity activity = (Activity) getContext();
        activity.getLayoutInflater().inflate(R.layout.layout_week_bar, this, true);
        addWeekDayViews();
        post(new Runnable() {
            @Override
            public void run() {
                if (selectedWeekDay.isSelected()) {
                    layoutWithMiddleWeekDay(selectedWeekDay.getWeekDay());
                } else {
                    layoutWithMiddleWeekDay(WeekDay.THURSDAY);
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public SelectedWeekDay getSelectedWeekDay() {
        return selectedWeekDay;
    }

    /**
     * Clears the highlight on the old selected tile before switching, so it does not stay
     * highlighted. An unselected value only clears the highlight and leaves the layout as it is.
     */
    public void setSelectedWeekDay(SelectedWeekDay selectedWeekDay) {
        if (this.selectedWeekDay.isSelected()) {
            this.weekBarDays.get(this.selectedWeekDay.getWeekDay()).setCurrent(false);
        }
        this.selectedWeekDay = selectedWeekDay;
        if (this.selectedWeekDay.isSelected()) {
            this.weekBarDays.get(this.selectedWeekDay.getWeekDay()).setCurrent(true);
            layoutWithMiddleWeekDay(this.selectedWeekDay.getWeekDay());
        }
    }

    /**
     * Creates one tile per weekday, wires this bar as its listener and records it in weekBarDays,
     * which the other methods use to find a tile by its day.
     */
    private void addWeekDayViews() {
        WeekDay.forEach(new Call2<WeekDay, Integer>() {
            @Override
            public void invoke(WeekDay weekDay, Integer index) {
                WeekBarDay weekBarDay = new WeekBarDay(getContext());
                weekBarDay.setWeekDay(weekDay);
                weekBarDay.setListener(WeekBar.this);
                addView(weekBarDay);
                weekBarDays.put(weekDay, weekBarDay);
            }
        });
    }

    private void layoutWithMiddleWeekDay(WeekDay weekDay) {
        WeekDay.forEachAroundMiddleDay(weekDay, new Call2<WeekDay, Integer>() {
            @Override
            public void invoke(WeekDay weekDay, Integer index) {
                WeekBarDay weekBarDay = weekBarDays.get(weekDay);
                // A slide leaves its translation on the view; the new params alone place it.
                weekBarDay.setTranslationX(0);
                weekBarDay.setLayoutParams(createLayoutParamsForWeekDayViewAtIndex(index));
            }
        });
    }

    /**
     * Splits the width into eighths. Each tile is a square no wider than one eighth and at least
     * 4dp shorter than the bar, centred vertically, with gaps of one sixty-fourth of the width.
     * With a width of 800, the slot is 100 and the gap 12, so index 3 starts at 300 + 4 × 12 =
     * 348. Indices from 7 start past the right edge (index 7 at 801), and negative ones fall left
     * of 0 (index -1 at -100).
     */
    private LayoutParams createLayoutParamsForWeekDayViewAtIndex(int index) {
        int totalWidth = getWidth() / 8;

        int width = Math.min(getWidth() / 8, getHeight() - new DpToPx(getContext()).convert(4));
        int height = width;
        LayoutParams result = new LayoutParams(width, height);
        int marginWidth = getWidth() / 8 / 8;
        result.topMargin = (getHeight() - height) / 2;
        if (index < 7) {
            result.leftMargin = index * totalWidth + marginWidth * (index + 1);
        } else {
            index = index - 7;
            result.leftMargin = index * totalWidth + getWidth() + marginWidth * index + 1;
        }
        return result;
    }

    /**
     * Tile taps pass straight through to the outer listener; the selection itself is not changed
     * here.
     */
    @Override
    public void onSelected(WeekDay weekDay) {
        if (listener != null ) {
            listener.onSelected(weekDay);
        }
    }

    /**
     * Moves the selection by sliding every tile. difference is how many slots the new day sits to
     * the right (positive) or left (negative) of the current middle. That many tiles on the far
     * side will leave, and fresh tiles for the same weekdays are created off-screen on the other
     * side. Every tile then slides to its index minus difference: with difference 2, the tiles at
     * 0 and 1 end at -2 and -1, and their replacements at 7 and 8 end at 5 and 6. Calls made while
     * a slide runs are dropped without calling completionHandler.
     */
    public void setSelectedWeekDayWithAnimation(WeekDay newSelectedWeekDay, final CompletionHandler completionHandler) {
        if (!this.animationInProgress) {
            this.animationInProgress = true;
            // Select new weekday
            WeekBarDay weekBarDay = weekBarDays.get(newSelectedWeekDay);
            // The tile map and selectedWeekDay still describe the old layout until the slide ends,
            // so all index math below uses the old middle day.
            weekBarDays.get(selectedWeekDay.getWeekDay()).setCurrent(false);
            weekBarDay.setCurrent(true);

            // Calculate week days we have to add or remove
            int currentWeekDayWithMiddleCurrent = WeekDay.indexWithMiddleDay(selectedWeekDay.getWeekDay(), selectedWeekDay.getWeekDay());
            int newSelectedWeekDayWithMiddleCurrent = WeekDay.indexWithMiddleDay(newSelectedWeekDay, selectedWeekDay.getWeekDay());
            final int difference = newSelectedWeekDayWithMiddleCurrent - currentWeekDayWithMiddleCurrent;
            final List<WeekDay> weekDaysToRemove = new ArrayList<>();
            if (difference > 0) {
                for (int i = 0; i < difference; i++) {
                    weekDaysToRemove.add(WeekDay.weekDayAtIndexWithMiddleDay(i, selectedWeekDay.getWeekDay()));
                }
            } else if (difference < 0) {
                for (int i = 0; i < Math.abs(difference); i++) {
                    weekDaysToRemove.add(WeekDay.weekDayAtIndexWithMiddleDay(7 - i - 1, selectedWeekDay.getWeekDay()));
                }
            }
            final List<WeekBarDay> weekBarDaysToRemove = new ArrayList<>();
            for (WeekDay weekDayToRemove : weekDaysToRemove) {
                weekBarDaysToRemove.add(weekBarDays.get(weekDayToRemove));
            }

            // Get indexes of week bar days relative to the current middle day
            List<WeekBarDayIndexPair> allWeekBarDays = new ArrayList<>();
            for (WeekBarDay d : weekBarDays.values()) {
                int index = WeekDay.indexWithMiddleDay(d.getWeekDay(), selectedWeekDay.getWeekDay());
                allWeekBarDays.add(new WeekBarDayIndexPair(d, index));
            }

            // Create new week bar days
            final List<WeekBarDay> weekBarDaysToAdd = new ArrayList<>();
            // Replacements reuse the weekdays being removed. They get no listener until the slide
            // ends, so taps on them do nothing meanwhile.
            for (WeekDay weekDayToAdd : weekDaysToRemove) {
                WeekBarDay newWeekBarDay = new WeekBarDay(getContext());
                newWeekBarDay.setWeekDay(weekDayToAdd);
                int index = WeekDay.indexWithMiddleDay(weekDayToAdd, selectedWeekDay.getWeekDay());
                if (difference > 0) {
                    index += 7;
                } else {
                    index -= 7;
                }
                weekBarDaysToAdd.add(newWeekBarDay);
                addView(newWeekBarDay);
                // Position them off-screen on the side they will slide in from
                newWeekBarDay.setLayoutParams(createLayoutParamsForWeekDayViewAtIndex(index));

                allWeekBarDays.add(new WeekBarDayIndexPair(newWeekBarDay, index));
            }

            // Order week bar days
            Collections.sort(allWeekBarDays, new Comparator<WeekBarDayIndexPair>() {
                @Override
                public int compare(WeekBarDayIndexPair lhs, WeekBarDayIndexPair rhs) {
                    return lhs.index - rhs.index;
                }
            });

            // Prepare animation presets
            List<WeekBarDayAnimationPreset> animationPresets = new ArrayList<>();
            for (WeekBarDayIndexPair weekBarDayIndexPair : allWeekBarDays) {
                // Target params are built only to read their leftMargin; they are never applied to
                // the tile.
                WeekBarDayAnimationPreset weekBarDayAnimationPreset = new WeekBarDayAnimationPreset(weekBarDayIndexPair.getWeekBarDay(), (LayoutParams) weekBarDayIndexPair.getWeekBarDay().getLayoutParams(), createLayoutParamsForWeekDayViewAtIndex(weekBarDayIndexPair.getIndex() - difference));
                animationPresets.add(weekBarDayAnimationPreset);
            }

            // Animate
            final int[] count = {animationPresets.size()};
            // The one-element count array lets the anonymous listeners share and decrement one
            // counter, so the finishing work runs only once, when the last of these slides ends.
            for (WeekBarDayAnimationPreset preset : animationPresets) {
                WeekBarDay animatedWeekBarDay = preset.getWeekBarDay();
                int existingLeftMargin = preset.getParamsBeforeAnimation().leftMargin;
                int newLeftMargin = preset.getParamsAfterAnimation().leftMargin;
                float translation = newLeftMargin - existingLeftMargin;
                animatedWeekBarDay.animate().setDuration(ANIMATION_DURATION).translationX(translation).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        count[0]--;
                        if (count[0] == 0) {
                            // Removals must run before the puts. Each new tile has the same
                            // WeekDay key as a removed one, so the reverse order would drop the
                            // new tiles from the map.
                            for (WeekBarDay weekBarDay : weekBarDaysToRemove) {
                                weekBarDays.remove(weekBarDay.getWeekDay());
                                removeView(weekBarDay);
                                weekBarDay.setListener(null);
                            }
                            for (WeekBarDay weekBarDay : weekBarDaysToAdd) {
                                weekBarDays.put(weekBarDay.getWeekDay(), weekBarDay);
                                weekBarDay.setListener(WeekBar.this);
                            }
                            // Only now does the selection move to the new day. Tiles keep their
                            // old layout params and are shown at their slots by translation alone
                            // until the next layoutWithMiddleWeekDay.
                            selectedWeekDay = new SelectedWeekDay(newSelectedWeekDay);
                            animationInProgress = false;
                            if (completionHandler != null ) {
                                completionHandler.onComplete();
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
        }
    }
}
