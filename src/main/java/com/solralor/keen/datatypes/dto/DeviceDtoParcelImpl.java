/*
 * Wraps a DeviceDto so its id and name can travel in an Android Parcel. It writes the id and then
 * the name, and on read it rebuilds a DeviceDto that holds those fixed values. Every getter
 * delegates to the wrapped DTO.
 */
package com.solralor.keen.datatypes.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.solralor.keen.datatypes.Device;

public final class DeviceDtoParcelImpl implements DeviceDtoParcel {

    private DeviceDto deviceDto;

    /**
     * Reads through to the Device on each call, so later changes to the device show up until it is
     * parceled.
     */
    public DeviceDtoParcelImpl(Device device) {
        this(new DeviceDto() {
            @Override
            public String getId() {
                return device.getId();
            }

            @Override
            public String getName() {
                return device.getName();
            }
        });
    }

    public DeviceDtoParcelImpl(DeviceDto deviceDto) {
        this.deviceDto = deviceDto;
    }

    /**
     * Reads the id and then the name, the same order writeToParcel writes them; swapping either
     * side mixes up the two fields.
     */
    private DeviceDtoParcelImpl(Parcel parcel) {

        final String id = parcel.readString();
        final String name = parcel.readString();

        deviceDto = new DeviceDto() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getName() {
                return name;
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(deviceDto.getId());
        dest.writeString(deviceDto.getName());
    }

    @Override
    public String getId() {
        return deviceDto.getId();
    }

    @Override
    public String getName() {
        return deviceDto.getName();
    }

    /**
     * Android looks up this field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<DeviceDtoParcelImpl> CREATOR = new Parcelable.Creator<DeviceDtoParcelImpl>() {
        @Override
        public DeviceDtoParcelImpl createFromParcel(Parcel in) {
            return new DeviceDtoParcelImpl(in);
        }

        @Override
        public DeviceDtoParcelImpl[] newArray(int size) {
            return new DeviceDtoParcelImpl[size];
        }
    };
}
