/*
 * Holds display texts and links for one hub kind, read from JSON; the keys "ios-url" and
 * "android-url" are hyphenated and mapped explicitly. It is Parcelable so it can be passed between
 * Android components. writeToParcel and the Parcel constructor handle the seven strings in the
 * same fixed order, and reordering either side would shift values into the wrong fields.
 */
package com.solralor.keen.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HubType implements Parcelable
{
	@SerializedName("display_name")
	private String	displayName;
	private String	title;
	private String	body;
	@SerializedName("button_text")
	private String	buttonText;
	private String	url;
	@SerializedName("ios-url")
	private String	iosUrl;
	@SerializedName("android-url")
	private String	androidUrl;

	public String getDisplayName()
	{
		return displayName;
	}

	public String getTitle()
	{
		return title;
	}

	public String getBody()
	{
		return body;
	}

	public String getButtonText()
	{
		return buttonText;
	}

	public String getUrl()
	{
		return url;
	}

	public String getIosUrl()
	{
		return iosUrl;
	}

	public String getAndroidUrl()
	{
		return androidUrl;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// writeString accepts null, so any absent JSON value comes back as null.
		dest.writeString(this.displayName);
		dest.writeString(this.title);
		dest.writeString(this.body);
		dest.writeString(this.buttonText);
		dest.writeString(this.url);
		dest.writeString(this.iosUrl);
		dest.writeString(this.androidUrl);
	}

	/**
	 * No-argument constructor kept alongside the protected Parcel one; every field starts null.
	 */
	public HubType()
	{
	}

	protected HubType(Parcel in)
	{
		this.displayName = in.readString();
		this.title = in.readString();
		this.body = in.readString();
		this.buttonText = in.readString();
		this.url = in.readString();
		this.iosUrl = in.readString();
		this.androidUrl = in.readString();
	}

	public static final Parcelable.Creator<HubType> CREATOR = new Parcelable.Creator<HubType>() {
		public HubType createFromParcel(Parcel source)
		{
			return new HubType(source);
		}

		public HubType[] newArray(int size)
		{
			return new HubType[size];
		}
	};
}
