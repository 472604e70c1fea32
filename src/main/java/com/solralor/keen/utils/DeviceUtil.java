/*
 * Reads the current display size from the context's resources, so the values follow the
 * orientation those resources are configured for.
 */
package com.solralor.keen.utils;

import android.content.Context;

/**
 * Screen size of the device in pixels, used to size dialogs.
 */
public class DeviceUtil {

    private DeviceUtil() {
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
