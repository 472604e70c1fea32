/*
 * Supplies ButterKnife with the binding for the adapter's room holder: bind returns a new
 * ViewBinding that fills its handle image and name text fields.
 */
package com.solralor.keen.features.ecobee;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrganizeRoomsAdapter$ViewHolderRoom_ViewBinder implements ViewBinder<OrganizeRoomsAdapter.ViewHolderRoom> {
  @Override public Unbinder bind(Finder finder, OrganizeRoomsAdapter.ViewHolderRoom target, Object source) {
    return new OrganizeRoomsAdapter$ViewHolderRoom_ViewBinding<>(target, finder, source);
  }
}
