/*
 * Maps each of the seven weekdays to its Day, with value equality over the whole map, so two weeks
 * with equal days compare equal.
 */
package com.solralor.keen.schedule.viewmodel;

import com.solralor.keen.schedule.WeekDay;

import java.util.HashMap;
import java.util.Map;

public class Week {

    /**
     * Both constructors put all seven weekday keys, so getDay finds a Day for each of them.
     */
    private final Map<WeekDay, Day> days = new HashMap<>();

    /**
     * Stores the given Days as they are, without copying, so later edits to them show through this
     * week.
     */
    public Week(Day sunday, Day monday, Day tuesday, Day wednesday, Day thursday, Day friday, Day saturday) {
        this.days.put(WeekDay.SUNDAY, sunday);
        this.days.put(WeekDay.MONDAY, monday);
        this.days.put(WeekDay.TUESDAY, tuesday);
        this.days.put(WeekDay.WEDNESDAY, wednesday);
        this.days.put(WeekDay.THURSDAY, thursday);
        this.days.put(WeekDay.FRIDAY, friday);
        this.days.put(WeekDay.SATURDAY, saturday);
    }

    /**
     * Deep copy: each Day is rebuilt through Day's copy constructor, so Schedule can keep an
     * unaffected baseline; observers are not carried over.
     */
    public Week(Week copyFrom) {
        this.days.put(WeekDay.SUNDAY, new Day(copyFrom.days.get(WeekDay.SUNDAY)));
        this.days.put(WeekDay.MONDAY, new Day(copyFrom.days.get(WeekDay.MONDAY)));
        this.days.put(WeekDay.TUESDAY, new Day(copyFrom.days.get(WeekDay.TUESDAY)));
        this.days.put(WeekDay.WEDNESDAY, new Day(copyFrom.days.get(WeekDay.WEDNESDAY)));
        this.days.put(WeekDay.THURSDAY, new Day(copyFrom.days.get(WeekDay.THURSDAY)));
        this.days.put(WeekDay.FRIDAY, new Day(copyFrom.days.get(WeekDay.FRIDAY)));
        this.days.put(WeekDay.SATURDAY, new Day(copyFrom.days.get(WeekDay.SATURDAY)));
    }

    public Day getDay(WeekDay weekDay) {
        return this.days.get(weekDay);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Week week = (Week) o;

        return days != null ? days.equals(week.days) : week.days == null;
    }

    @Override
    public int hashCode() {
        return days != null ? days.hashCode() : 0;
    }
}
