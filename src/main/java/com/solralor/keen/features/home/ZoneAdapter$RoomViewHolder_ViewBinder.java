/*
 * Creates the binding that fills every view field of a room row holder; the returned Unbinder
 * clears them later.
 */
package com.solralor.keen.features.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZoneAdapter$RoomViewHolder_ViewBinder implements ViewBinder<ZoneAdapter.RoomViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZoneAdapter.RoomViewHolder target, Object source) {
    return new ZoneAdapter$RoomViewHolder_ViewBinding<>(target, finder, source);
  }
}
