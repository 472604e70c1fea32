/*
 * Holds one slot's occupancy state string. OccupancySchedule.isOccupied treats it as occupied only
 * when it equals "occupied" ignoring case. Parceling writes and reads that single string, so a
 * null state stays null.
 */
package com.solralor.keen.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

public class OccupancyScheduleInfo implements Parcelable {

	private String state;

	public String getState()
	{
		return state;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	/**
	 * The public no-argument constructor leaves state null until setState is called.
	 */
	public OccupancyScheduleInfo()
	{
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.state);
	}

	protected OccupancyScheduleInfo(Parcel in)
	{
		this.state = in.readString();
	}

	public static final Creator<OccupancyScheduleInfo> CREATOR = new Creator<OccupancyScheduleInfo>() {
		public OccupancyScheduleInfo createFromParcel(Parcel source)
		{
			return new OccupancyScheduleInfo(source);
		}

		public OccupancyScheduleInfo[] newArray(int size)
		{
			return new OccupancyScheduleInfo[size];
		}
	};
}
