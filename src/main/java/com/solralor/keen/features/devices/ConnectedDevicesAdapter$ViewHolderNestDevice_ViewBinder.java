/*
 * Tells Butter Knife how to bind Nest rows: bind returns a fresh binding for the given holder and
 * source, which is released through unbind.
 */
package com.solralor.keen.features.devices;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConnectedDevicesAdapter$ViewHolderNestDevice_ViewBinder implements ViewBinder<ConnectedDevicesAdapter.ViewHolderNestDevice> {
  @Override
  public Unbinder bind(Finder finder, ConnectedDevicesAdapter.ViewHolderNestDevice target, Object source) {
    return new ConnectedDevicesAdapter$ViewHolderNestDevice_ViewBinding<>(target, finder, source);
  }
}
