/*
 * Carries a home's comfort and efficiency scores, each with a list of room ids, as read from JSON
 * keys "comfort", "efficiency", "comfort_rooms" and "efficiency_rooms". It implements Parcelable
 * so it can be passed between Android components. writeToParcel and the Parcel constructor must
 * keep the same field order: two ints, then two string lists.
 */
package com.solralor.keen.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeAnalysis implements Parcelable {

    /**
     * Field names differ from the JSON keys, so the SerializedName values, not the field names,
     * decide what Gson fills.
     */
    @SerializedName("comfort")
    private int comfortNumber;
    @SerializedName("efficiency")
    private int efficientNumber;
    @SerializedName("comfort_rooms")
    private List<String> comfortRoomIds;
    @SerializedName("efficiency_rooms")
    private List<String> efficiencyRoomIds;


    public int getComfortNumber() {
        return comfortNumber;
    }

    public int getEfficientNumber() {
        return efficientNumber;
    }

    public List<String> getComfortRoomIds() {
        return comfortRoomIds;
    }

    public List<String> getEfficiencyRoomIds() {
        return efficiencyRoomIds;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.comfortNumber);
        dest.writeInt(this.efficientNumber);
        dest.writeStringList(this.comfortRoomIds);
        dest.writeStringList(this.efficiencyRoomIds);
    }

    protected HomeAnalysis(Parcel in)
    {
        this.comfortNumber = in.readInt();
        this.efficientNumber = in.readInt();
        // createStringArrayList returns null when a null list was written, so a missing room list
        // stays null after the round trip.
        this.comfortRoomIds = in.createStringArrayList();
        this.efficiencyRoomIds = in.createStringArrayList();
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<HomeAnalysis> CREATOR = new Parcelable.Creator<HomeAnalysis>() {
        public HomeAnalysis createFromParcel(Parcel source)
        {
            return new HomeAnalysis(source);
        }

        public HomeAnalysis[] newArray(int size)
        {
            return new HomeAnalysis[size];
        }
    };
}
