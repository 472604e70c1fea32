/*
 * Holds one day's occupancy as four fixed slots read from JSON keys "0", "360", "720" and "1080",
 * each an OccupancyScheduleInfo. It is Parcelable, and each slot is written with writeParcelable,
 * so a null slot survives the round trip. The read order in the Parcel constructor must match the
 * write order, and the info class loader is passed so the slots can be rebuilt.
 */
package com.solralor.keen.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OccupancyScheduleDay implements Parcelable {

	/**
	 * The JSON keys are numbers that step by 360, so the fields use SerializedName to map them to
	 * valid Java names.
	 */
	@SerializedName("0")
	private OccupancyScheduleInfo info0;
	@SerializedName("360")
	private OccupancyScheduleInfo info360;
	@SerializedName("720")
	private OccupancyScheduleInfo info720;
	@SerializedName("1080")
	private OccupancyScheduleInfo info1080;


	public OccupancyScheduleInfo getInfo0()
	{
		return info0;
	}

	public OccupancyScheduleInfo getInfo360()
	{
		return info360;
	}

	public OccupancyScheduleInfo getInfo720()
	{
		return info720;
	}

	public OccupancyScheduleInfo getInfo1080()
	{
		return info1080;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Flags 0 are passed for each slot rather than the flags this method received.
		dest.writeParcelable(this.info0, 0);
		dest.writeParcelable(this.info360, 0);
		dest.writeParcelable(this.info720, 0);
		dest.writeParcelable(this.info1080, 0);
	}

	public OccupancyScheduleDay()
	{
	}

	protected OccupancyScheduleDay(Parcel in)
	{
		this.info0 = in.readParcelable(OccupancyScheduleInfo.class.getClassLoader());
		this.info360 = in.readParcelable(OccupancyScheduleInfo.class.getClassLoader());
		this.info720 = in.readParcelable(OccupancyScheduleInfo.class.getClassLoader());
		this.info1080 = in.readParcelable(OccupancyScheduleInfo.class.getClassLoader());
	}

	public static final Creator<OccupancyScheduleDay> CREATOR = new Creator<OccupancyScheduleDay>() {
		public OccupancyScheduleDay createFromParcel(Parcel source)
		{
			return new OccupancyScheduleDay(source);
		}

		public OccupancyScheduleDay[] newArray(int size)
		{
			return new OccupancyScheduleDay[size];
		}
	};
}
