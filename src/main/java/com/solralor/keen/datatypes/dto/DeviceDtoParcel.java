/*
 * Device id and name view that Android can pass in a Parcel.
 */
package com.solralor.keen.datatypes.dto;

import android.os.Parcelable;

public interface DeviceDtoParcel extends DeviceDto, Parcelable {
}
