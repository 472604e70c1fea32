/*
 * A contract for views that hold a Device and hand it back.
 */
package com.solralor.keen.customviews;

import com.solralor.keen.datatypes.Device;

public interface DeviceView {

    abstract void setDevice(Device device);
    abstract Device getDevice();
}
