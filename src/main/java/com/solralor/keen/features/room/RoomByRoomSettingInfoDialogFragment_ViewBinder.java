/*
 * Gives ButterKnife a binding for RoomByRoomSettingInfoDialogFragment by creating its _ViewBinding
 * with the target, finder and source.
 */
package com.solralor.keen.features.room;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RoomByRoomSettingInfoDialogFragment_ViewBinder implements ViewBinder<RoomByRoomSettingInfoDialogFragment> {
  @Override public Unbinder bind(Finder finder, RoomByRoomSettingInfoDialogFragment target, Object source) {
    return new RoomByRoomSettingInfoDialogFragment_ViewBinding<>(target, finder, source);
  }
}
