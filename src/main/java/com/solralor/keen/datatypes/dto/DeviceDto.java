/*
 * Read-only id and name view of a device.
 */
package com.solralor.keen.datatypes.dto;

public interface DeviceDto {

    String getId();
    String getName();
}
