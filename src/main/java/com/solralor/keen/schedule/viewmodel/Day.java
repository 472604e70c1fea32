/*
 * Holds the events of one weekday in insertion order and notifies registered observers of each add
 * and remove. Schedule builds Days from occupancy data, and Week copies them deeply to keep a
 * baseline. Equality over the weekday plus the event list is what lets Schedule detect edits.
 */
package com.solralor.keen.schedule.viewmodel;

import com.solralor.keen.schedule.WeekDay;
import com.solralor.keen.schedule.util.Call1;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class Day {

    private final WeekDay weekDay;
    /**
     * Order matters here: equals uses List.equals, so the same events in another order make two
     * Days unequal.
     */
    private List<Event> events = new ArrayList<>();
    private List<Observer> observers = new ArrayList<>();

    public interface Observer {
        void onAddEvent(Day sender, Event event);

        void onRemoveEvent(Day sender, Event event);
    }

    public Day(WeekDay weekDay) {
        this.weekDay = weekDay;
    }

    /**
     * Copies each event into a new Event but not the observers, so edits to the copy never reach
     * listeners of the source.
     */
    public Day(Day copyFrom) {
        this.weekDay = copyFrom.weekDay;
        for (Event event : copyFrom.events) {
            this.events.add(new Event(event));
        }
    }

    public WeekDay getWeekDay() {
        return weekDay;
    }

    public void addEvent(Event event) {
        this.events.add(event);

        for (Observer observer : this.observers) {
            observer.onAddEvent(this, event);
        }
    }

    /**
     * List.remove matches by Event.equals, so this drops the first event with the same type and
     * minutes, not necessarily this instance, and observers are told either way.
     */
    public void removeEvent(Event event) {
        this.events.remove(event);

        for (Observer observer : this.observers) {
            observer.onRemoveEvent(this, event);
        }
    }

    public void addObserver(Observer observer) {
        this.observers.add(observer);
    }

    public void removeObserver(Observer observer) {
        this.observers.remove(observer);
    }

    public int getNumberOfEvents() {
        return this.events.size();
    }

    public void forEach(Call1<Event> block) {
        for (Event event : this.events) {
            block.invoke(event);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Day day = (Day) o;

        return (events != null ? events.equals(day.events) : day.events == null) && weekDay == day.weekDay;
    }

    @Override
    public int hashCode() {
        int result = events != null ? events.hashCode() : 0;
        result = 31 * result + (weekDay != null ? weekDay.hashCode() : 0);
        return result;
    }
}
