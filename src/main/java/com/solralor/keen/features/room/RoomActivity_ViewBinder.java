/*
 * Gives ButterKnife a RoomActivity binding by creating RoomActivity_ViewBinding with the target,
 * finder and source.
 */
package com.solralor.keen.features.room;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RoomActivity_ViewBinder implements ViewBinder<RoomActivity> {
  @Override public Unbinder bind(Finder finder, RoomActivity target, Object source) {
    return new RoomActivity_ViewBinding<>(target, finder, source);
  }
}
