/*
 * A ButterKnife binder for KeenRoomByRoomSettingsView that returns a new
 * KeenRoomByRoomSettingsView_ViewBinding, which performs the field lookups and later serves as the
 * Unbinder.
 */
package com.solralor.keen.customviews;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KeenRoomByRoomSettingsView_ViewBinder implements ViewBinder<KeenRoomByRoomSettingsView> {
  @Override public Unbinder bind(Finder finder, KeenRoomByRoomSettingsView target, Object source) {
    return new KeenRoomByRoomSettingsView_ViewBinding<>(target, finder, source);
  }
}
