/*
 * Request body wrapping one OccupancySchedule under the JSON key "occupancy_schedule", which
 * differs from the "schedule" key that Room reads.
 */
package com.solralor.keen.datatypes;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class UpdateRoomOccupancyScheduleRequestClass {

    @SerializedName("occupancy_schedule")
    private OccupancySchedule occupancySchedule;

    public UpdateRoomOccupancyScheduleRequestClass(final OccupancySchedule occupancySchedule) {
        this.occupancySchedule = occupancySchedule;
    }

}
