/*
 * A schedule entry: an occupancy type starting at a minute value, with separate observer lists
 * that are notified when either field is set.
 */
package com.solralor.keen.schedule.viewmodel;

import java.util.ArrayList;
import java.util.List;

public class Event {

    public enum Type {
        UNKNOWN,
        OCCUPIED,
        UNOCCUPIED
    }

    public interface MinutesObserver {
        void onMinutesChanged(int oldValue, int newValue);
    }

    public interface TypeObserver {
        void onTypeChanged(Type oldValue, Type newValue);
    }

    private Type type;
    private int minutes;
    /**
     * A listener added twice is called twice per change and needs two removes to detach.
     */
    private List<MinutesObserver> minutesObservers = new ArrayList<>();
    private List<TypeObserver> typeObservers = new ArrayList<>();

    public Event(Type type, int minutes) {
        this.minutes = minutes;
        this.type = type;
    }

    /**
     * Copies only type and minutes; the copy's observer lists start empty.
     */
    public Event(Event copyFrom) {
        this.type = copyFrom.type;
        this.minutes = copyFrom.minutes;
    }

    public Type getType() {
        return type;
    }

    /**
     * Observers run after the field is assigned and are called even when the new type equals the
     * old one.
     */
    public void setType(Type type) {
        Type oldType = this.type;
        this.type = type;
        for (TypeObserver observer : this.typeObservers) {
            observer.onTypeChanged(oldType, type);
        }
    }

    public int getMinutes() {
        return minutes;
    }

    /**
     * Works like setType: observers are notified after assignment, with no check that the value
     * actually changed.
     */
    public void setMinutes(int minutes) {
        int oldValue = this.minutes;
        this.minutes = minutes;
        for (MinutesObserver observer : this.minutesObservers) {
            observer.onMinutesChanged(oldValue, minutes);
        }
    }

    public void addMinutesObserver(MinutesObserver observer) {
        this.minutesObservers.add(observer);
    }

    public void removeMinutesObserver(MinutesObserver observer) {
        this.minutesObservers.remove(observer);
    }

    public void addTypeObserver(TypeObserver observer) {
        this.typeObservers.add(observer);
    }

    public void removeTypeObserver(TypeObserver observer) {
        this.typeObservers.remove(observer);
    }

    /**
     * Equality is by value: two events with equal type and minutes are equal regardless of
     * observers, which Day.removeEvent and Schedule.isChanged rely on.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Event event = (Event) o;

        return minutes == event.minutes && type == event.type;
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + minutes;
        return result;
    }
}
