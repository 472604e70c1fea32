/*
 * Converts an OccupancySchedule, in which each weekday maps minute strings to a state, into an
 * editable Week of Days, and back again. The constructor also deep-copies the built week as a
 * baseline, so isChanged can compare the live week against it. toModel rebuilds the per-day maps
 * from the live week. A null schedule, or a null day inside it, yields empty Days.
 */
package com.solralor.keen.schedule.viewmodel;

import com.solralor.keen.datatypes.OccupancySchedule;
import com.solralor.keen.datatypes.OccupancyScheduleInfo;
import com.solralor.keen.schedule.WeekDay;
import com.solralor.keen.schedule.util.Call1;

import java.util.HashMap;
import java.util.Map;

public class Schedule {

    private final Week week;
    /**
     * Baseline copy made once in the constructor and only read by isChanged, so it reflects the
     * schedule as loaded.
     */
    private final Week original;

    public Week getWeek() {
        return week;
    }

    public Schedule(OccupancySchedule occupancySchedule) {
        if (occupancySchedule == null) {
            this.week = new Week(new Day(WeekDay.SUNDAY),
                    new Day(WeekDay.MONDAY),
                    new Day(WeekDay.TUESDAY),
                    new Day(WeekDay.WEDNESDAY),
                    new Day(WeekDay.THURSDAY),
                    new Day(WeekDay.FRIDAY),
                    new Day(WeekDay.SATURDAY));
        } else {
            this.week = new Week(
                    occupancySchedule.getSunday() != null ? dayFromOccupancyInfo(WeekDay.SUNDAY, occupancySchedule.getSunday()) : new Day(WeekDay.SUNDAY),
                    occupancySchedule.getMonday() != null ? dayFromOccupancyInfo(WeekDay.MONDAY, occupancySchedule.getMonday()) : new Day(WeekDay.MONDAY),
                    occupancySchedule.getTuesday() != null ? dayFromOccupancyInfo(WeekDay.TUESDAY, occupancySchedule.getTuesday()) : new Day(WeekDay.TUESDAY),
                    occupancySchedule.getWednesday() != null ? dayFromOccupancyInfo(WeekDay.WEDNESDAY, occupancySchedule.getWednesday()) : new Day(WeekDay.WEDNESDAY),
                    occupancySchedule.getThursday() != null ? dayFromOccupancyInfo(WeekDay.THURSDAY, occupancySchedule.getThursday()) : new Day(WeekDay.THURSDAY),
                    occupancySchedule.getFriday() != null ? dayFromOccupancyInfo(WeekDay.FRIDAY, occupancySchedule.getFriday()) : new Day(WeekDay.FRIDAY),
                    occupancySchedule.getSaturday() != null ? dayFromOccupancyInfo(WeekDay.SATURDAY, occupancySchedule.getSaturday()) : new Day(WeekDay.SATURDAY));
        }
        // Must come after week is built; the copy constructor creates separate Day and Event
        // objects, so later edits to week leave original unchanged.
        this.original = new Week(this.week);
    }

    /**
     * Each map key becomes the event's minute value through Integer.valueOf, so a non-numeric key
     * throws NumberFormatException. State matching ignores case: "Occupied" becomes OCCUPIED, and
     * anything other than occupied or unoccupied becomes UNKNOWN. Events are added in the map's
     * iteration order.
     */
    private Day dayFromOccupancyInfo(WeekDay weekDay, Map<String, OccupancyScheduleInfo> occupancyInfo) {
        Day result = new Day(weekDay);
        for (Map.Entry<String, OccupancyScheduleInfo> infoEntry : occupancyInfo.entrySet()) {
            int minutes = Integer.valueOf(infoEntry.getKey());
            Event.Type type = Event.Type.UNKNOWN;
            if (infoEntry.getValue().getState().equalsIgnoreCase("occupied")) {
                type = Event.Type.OCCUPIED;
            }
            if (infoEntry.getValue().getState().equalsIgnoreCase("unoccupied")) {
                type = Event.Type.UNOCCUPIED;
            }
            Event event = new Event(type, minutes);
            result.addEvent(event);
        }
        return result;
    }

    /**
     * Reverse mapping: the key is the minutes as a decimal string, so an OCCUPIED event at 480
     * becomes "480" with state occupied. UNKNOWN events are left out, and when two events share a
     * minute value, the one visited later replaces the earlier entry.
     */
    private Map<String, OccupancyScheduleInfo> occupancyInfoFromDay(Day day) {
        final Map<String, OccupancyScheduleInfo> result = new HashMap<>();
        day.forEach(new Call1<Event>() {
            @Override
            public void invoke(Event event) {
                String minutesKey = String.valueOf(event.getMinutes());
                OccupancyScheduleInfo occupancyScheduleInfo = new OccupancyScheduleInfo();
                switch (event.getType()) {
                    case OCCUPIED:
                        occupancyScheduleInfo.setState("occupied");
                        result.put(minutesKey, occupancyScheduleInfo);
                        break;
                    case UNOCCUPIED:
                        occupancyScheduleInfo.setState("unoccupied");
                        result.put(minutesKey, occupancyScheduleInfo);
                        break;
                    default:
                        break;
                }
            }
        });
        return result;
    }

    /**
     * Compares by value, not identity: replacing an event with one of equal type and minutes is
     * not a change, but the same events in a different order are.
     */
    public boolean isChanged() {
        return !this.week.equals(this.original);
    }

    public OccupancySchedule toModel() {
        return new OccupancySchedule(
                occupancyInfoFromDay(this.week.getDay(WeekDay.SUNDAY)),
                occupancyInfoFromDay(this.week.getDay(WeekDay.MONDAY)),
                occupancyInfoFromDay(this.week.getDay(WeekDay.TUESDAY)),
                occupancyInfoFromDay(this.week.getDay(WeekDay.WEDNESDAY)),
                occupancyInfoFromDay(this.week.getDay(WeekDay.THURSDAY)),
                occupancyInfoFromDay(this.week.getDay(WeekDay.FRIDAY)),
                occupancyInfoFromDay(this.week.getDay(WeekDay.SATURDAY)));
    }
}
