/*
 * Week-day enum whose ordinal doubles as the Monday-first index used everywhere: getCurrent maps
 * Calendar onto it, forEach hands it out, and the around-middle-day helpers rotate it so a chosen
 * day lands in slot 3. indexWithMiddleDay and weekDayAtIndexWithMiddleDay are inverses, and the
 * before and after tests build on the former.
 */
package com.solralor.keen.schedule;

import com.solralor.keen.schedule.util.Call2;

import java.util.Calendar;

/**
 * The seven days of the week, Monday first. "Around a middle day" means a row of seven slots with
 * the middle day in slot 3: around THURSDAY the row runs Monday (0) to Sunday (6), around MONDAY
 * it runs Friday (0) to Thursday (6).
 */
public enum WeekDay {
    MONDAY("Mon"),
    TUESDAY("Tue"),
    WEDNESDAY("Wed"),
    THURSDAY("Thu"),
    FRIDAY("Fri"),
    SATURDAY("Sat"),
    SUNDAY("Sun");

    private static final int DAYS_IN_WEEK = 7;
    private static final int MIDDLE_INDEX = 3;

    private final String title;

    WeekDay(String title) {
        this.title = title;
    }

    /**
     * Short name shown on the day's button, e.g. "Mon".
     */
    public String title() {
        return title;
    }

    /**
     * Today's week day in the device's time zone. Calendar counts Sunday (1) to Saturday (7), so
     * adding 5 modulo 7 gives Monday 0 and Sunday 6.
     */
    public static WeekDay getCurrent() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return values()[(today + 5) % DAYS_IN_WEEK];
    }

    /**
     * Calls the block for every day, Monday to Sunday, with indexes 0 to 6.
     */
    public static void forEach(Call2<WeekDay, Integer> block) {
        for (WeekDay weekDay : values()) {
            // The ordinal equals the index only because the constants are declared Monday to
            // Sunday; reordering them would also break getCurrent.
            block.invoke(weekDay, weekDay.ordinal());
        }
    }

    /**
     * Calls the block for every day with its slot in the row around middleDay, slots 0 to 6 in
     * order.
     */
    public static void forEachAroundMiddleDay(WeekDay middleDay, Call2<WeekDay, Integer> block) {
        for (int index = 0; index < DAYS_IN_WEEK; index++) {
            block.invoke(weekDayAtIndexWithMiddleDay(index, middleDay), index);
        }
    }

    /**
     * The slot of weekDay in the row around middleDay, 0 to 6; middleDay itself is in slot 3. For
     * example FRIDAY around TUESDAY is 6 and SUNDAY around TUESDAY is 1.
     */
    public static int indexWithMiddleDay(WeekDay weekDay, WeekDay middleDay) {
        // Adding DAYS_IN_WEEK keeps the left side non-negative, since Java's % keeps a negative
        // sign: MONDAY around SUNDAY is 0 - 6 + 3 = -3, plus 7 gives 4.
        return (weekDay.ordinal() - middleDay.ordinal() + MIDDLE_INDEX + DAYS_IN_WEEK) % DAYS_IN_WEEK;
    }

    /**
     * The day in slot index of the row around middleDay; the inverse of indexWithMiddleDay.
     */
    public static WeekDay weekDayAtIndexWithMiddleDay(int index, WeekDay middleDay) {
        // index is expected in 0..6. Example: slot 0 around MONDAY is (0 + 0 - 3 + 7) % 7 = 4,
        // FRIDAY.
        int ordinal = (middleDay.ordinal() + index - MIDDLE_INDEX + DAYS_IN_WEEK) % DAYS_IN_WEEK;
        return values()[ordinal];
    }

    /**
     * True when this day sits right of weekDay in the row around weekDay, i.e. within the next
     * three days.
     */
    public boolean isAfterWeekDayAroundMiddleDay(WeekDay weekDay) {
        // SATURDAY against THURSDAY gives slot 5, so true; MONDAY against THURSDAY gives slot 0,
        // so false, even though a Monday also comes four days after a Thursday.
        return indexWithMiddleDay(this, weekDay) > MIDDLE_INDEX;
    }

    /**
     * True when this day sits left of weekDay in the row around weekDay, i.e. within the previous
     * three days.
     */
    public boolean isBeforeWeekDayAroundMiddleDay(WeekDay weekDay) {
        return indexWithMiddleDay(this, weekDay) < MIDDLE_INDEX;
    }
}
