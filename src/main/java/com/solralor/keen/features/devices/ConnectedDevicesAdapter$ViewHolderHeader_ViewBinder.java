/*
 * Supplies Butter Knife with the binder for header rows: bind wraps the target holder and its
 * source in a new binding that fills its views.
 */
package com.solralor.keen.features.devices;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConnectedDevicesAdapter$ViewHolderHeader_ViewBinder implements ViewBinder<ConnectedDevicesAdapter.ViewHolderHeader> {
  @Override
  public Unbinder bind(Finder finder, ConnectedDevicesAdapter.ViewHolderHeader target, Object source) {
    return new ConnectedDevicesAdapter$ViewHolderHeader_ViewBinding<>(target, finder, source);
  }
}
