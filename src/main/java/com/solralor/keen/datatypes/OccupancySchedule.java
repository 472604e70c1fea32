/*
 * Holds a week of occupancy as seven maps, one per day, each keyed by a slot's start minute as a
 * string, with the slot state as the value. isOccupied answers for one day and slot, and treats a
 * missing day or slot as unoccupied. For parceling, each day map is turned into a Bundle and back,
 * days written and read Sunday to Saturday. After that round trip every day is a non-null HashMap,
 * even when it is empty.
 */
package com.solralor.keen.datatypes;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class OccupancySchedule implements Parcelable {

	private Map<String, OccupancyScheduleInfo> sunday;
	private Map<String, OccupancyScheduleInfo> monday;
	private Map<String, OccupancyScheduleInfo> tuesday;
	private Map<String, OccupancyScheduleInfo> wednesday;
	private Map<String, OccupancyScheduleInfo> thursday;
	private Map<String, OccupancyScheduleInfo> friday;
	private Map<String, OccupancyScheduleInfo> saturday;

	public Map<String, OccupancyScheduleInfo> getSunday()
	{
		return sunday;
	}

	public Map<String, OccupancyScheduleInfo> getMonday()
	{
		return monday;
	}

	public Map<String, OccupancyScheduleInfo> getTuesday()
	{
		return tuesday;
	}

	public Map<String, OccupancyScheduleInfo> getWednesday()
	{
		return wednesday;
	}

	public Map<String, OccupancyScheduleInfo> getThursday()
	{
		return thursday;
	}

	public Map<String, OccupancyScheduleInfo> getFriday()
	{
		return friday;
	}

	public Map<String, OccupancyScheduleInfo> getSaturday()
	{
		return saturday;
	}

	/**
	 * Whether the day's slot that starts at the given minute is occupied; a missing day or slot is
	 * not.
	 */
	public static boolean isOccupied(Map<String, OccupancyScheduleInfo> day, String minutes)
	{
		// Calling equalsIgnoreCase on the constant keeps a null state from throwing and gives
		// false; "Occupied" and "OCCUPIED" both count.
		return day != null && day.get(minutes) != null && "occupied".equalsIgnoreCase(day.get(minutes).getState());
	}

	/**
	 * Copies only the map references, so both schedules share the same day maps and an edit to one
	 * shows in the other.
	 */
	public OccupancySchedule(OccupancySchedule occupancySchedule)
	{
		this.sunday = occupancySchedule.sunday;
		this.monday = occupancySchedule.monday;
		this.tuesday = occupancySchedule.tuesday;
		this.wednesday = occupancySchedule.wednesday;
		this.thursday = occupancySchedule.thursday;
		this.friday = occupancySchedule.friday;
		this.saturday = occupancySchedule.saturday;
	}

	public OccupancySchedule(Map<String, OccupancyScheduleInfo> sunday, Map<String, OccupancyScheduleInfo> monday, Map<String, OccupancyScheduleInfo> tuesday, Map<String, OccupancyScheduleInfo> wednesday, Map<String, OccupancyScheduleInfo> thursday, Map<String, OccupancyScheduleInfo> friday, Map<String, OccupancyScheduleInfo> saturday)
	{
		this.sunday = sunday;
		this.monday = monday;
		this.tuesday = tuesday;
		this.wednesday = wednesday;
		this.thursday = thursday;
		this.friday = friday;
		this.saturday = saturday;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Every day map must be non-null here, since bundleFromMap iterates it; a schedule made with
	 * the no-argument constructor has all seven days null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeBundle(bundleFromMap(this.sunday));
		dest.writeBundle(bundleFromMap(this.monday));
		dest.writeBundle(bundleFromMap(this.tuesday));
		dest.writeBundle(bundleFromMap(this.wednesday));
		dest.writeBundle(bundleFromMap(this.thursday));
		dest.writeBundle(bundleFromMap(this.friday));
		dest.writeBundle(bundleFromMap(this.saturday));
	}

	/**
	 * Each schedule key becomes a Bundle key with its info as a Parcelable value; a key such as
	 * "360" maps straight to a key "360".
	 */
	private Bundle bundleFromMap(Map<String, OccupancyScheduleInfo> map)
	{
		Bundle bundle = new Bundle();
		for (Map.Entry<String, OccupancyScheduleInfo> entry : map.entrySet())
		{
			bundle.putParcelable(entry.getKey(), entry.getValue());
		}
		return bundle;
	}

	/**
	 * Rebuilds a HashMap from the Bundle keys, whatever map type was written; an empty Bundle
	 * gives an empty map, not null.
	 */
	private Map<String, OccupancyScheduleInfo> mapFromBundle(Bundle bundle)
	{
		Map<String, OccupancyScheduleInfo> map = new HashMap<>();
		for (String key : bundle.keySet())
		{
			map.put(key, (OccupancyScheduleInfo) bundle.getParcelable(key));
		}
		return map;
	}

	public OccupancySchedule()
	{
	}

	protected OccupancySchedule(Parcel in)
	{
		// Passing the info class loader lets the Bundle unmarshal OccupancyScheduleInfo values
		// when they are read.
		this.sunday = mapFromBundle(in.readBundle(OccupancyScheduleInfo.class.getClassLoader()));
		this.monday = mapFromBundle(in.readBundle(OccupancyScheduleInfo.class.getClassLoader()));
		this.tuesday = mapFromBundle(in.readBundle(OccupancyScheduleInfo.class.getClassLoader()));
		this.wednesday = mapFromBundle(in.readBundle(OccupancyScheduleInfo.class.getClassLoader()));
		this.thursday = mapFromBundle(in.readBundle(OccupancyScheduleInfo.class.getClassLoader()));
		this.friday = mapFromBundle(in.readBundle(OccupancyScheduleInfo.class.getClassLoader()));
		this.saturday = mapFromBundle(in.readBundle(OccupancyScheduleInfo.class.getClassLoader()));
	}

	public static final Creator<OccupancySchedule> CREATOR = new Creator<OccupancySchedule>() {
		public OccupancySchedule createFromParcel(Parcel source)
		{
			return new OccupancySchedule(source);
		}

		public OccupancySchedule[] newArray(int size)
		{
			return new OccupancySchedule[size];
		}
	};
}
