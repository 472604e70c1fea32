/*
 * Gives ButterKnife a RoomActivity2 binding by creating RoomActivity2_ViewBinding with the target,
 * finder and source.
 */
package com.solralor.keen.features.room;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RoomActivity2_ViewBinder implements ViewBinder<RoomActivity2> {
  @Override public Unbinder bind(Finder finder, RoomActivity2 target, Object source) {
    return new RoomActivity2_ViewBinding<>(target, finder, source);
  }
}
