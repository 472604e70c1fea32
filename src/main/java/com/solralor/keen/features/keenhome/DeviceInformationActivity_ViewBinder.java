/*
 * Creates the view binding for a DeviceInformationActivity: bind passes the target, finder and
 * source to DeviceInformationActivity_ViewBinding and returns it as the Unbinder.
 */
package com.solralor.keen.features.keenhome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeviceInformationActivity_ViewBinder implements ViewBinder<DeviceInformationActivity> {
  @Override public Unbinder bind(Finder finder, DeviceInformationActivity target, Object source) {
    return new DeviceInformationActivity_ViewBinding<>(target, finder, source);
  }
}
