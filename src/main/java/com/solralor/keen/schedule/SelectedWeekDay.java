/*
 * Pairs an optional week day with a selected flag. The no-argument constructor means "nothing
 * selected" with a null day; the other always marks the given day selected.
 */
package com.solralor.keen.schedule;

public class SelectedWeekDay {
    private final WeekDay weekDay;
    private boolean selected;

    public SelectedWeekDay() {
        selected = false;
        weekDay = null;
    }

    public SelectedWeekDay(WeekDay weekDay) {
        selected = true;
        this.weekDay = weekDay;
    }

    public boolean isSelected() {
        return selected;
    }

    public WeekDay getWeekDay() {
        return weekDay;
    }
}
