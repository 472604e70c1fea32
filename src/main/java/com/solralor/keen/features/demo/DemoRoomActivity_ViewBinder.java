/*
 * Hands a DemoRoomActivity and its view source to a new DemoRoomActivity_ViewBinding, which does
 * the lookups and click wiring and is returned as the Unbinder.
 */
package com.solralor.keen.features.demo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DemoRoomActivity_ViewBinder implements ViewBinder<DemoRoomActivity> {
  @Override public Unbinder bind(Finder finder, DemoRoomActivity target, Object source) {
    return new DemoRoomActivity_ViewBinding<>(target, finder, source);
  }
}
