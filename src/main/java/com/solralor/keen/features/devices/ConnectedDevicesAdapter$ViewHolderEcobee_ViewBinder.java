/*
 * Gives Butter Knife the binder for Ecobee row holders: bind only builds a new binding, which
 * looks up the holder's views and can later clear them.
 */
package com.solralor.keen.features.devices;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConnectedDevicesAdapter$ViewHolderEcobee_ViewBinder implements ViewBinder<ConnectedDevicesAdapter.ViewHolderEcobee> {
  @Override
  public Unbinder bind(Finder finder, ConnectedDevicesAdapter.ViewHolderEcobee target, Object source) {
    return new ConnectedDevicesAdapter$ViewHolderEcobee_ViewBinding<>(target, finder, source);
  }
}
