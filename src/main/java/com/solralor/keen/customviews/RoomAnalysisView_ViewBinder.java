/*
 * Hands Butter Knife a new RoomAnalysisView_ViewBinding, which binds the views at once and is
 * returned as the Unbinder that later clears them.
 */
package com.solralor.keen.customviews;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class RoomAnalysisView_ViewBinder implements ViewBinder<RoomAnalysisView> {
  @Override public Unbinder bind(Finder finder, RoomAnalysisView target, Object source) {
    return new RoomAnalysisView_ViewBinding<>(target, finder, source);
  }
}
