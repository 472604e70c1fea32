/*
 * Entry point ButterKnife uses for a FlowModeSeekbarView; bind returns a new
 * FlowModeSeekbarView_ViewBinding as the Unbinder.
 */
package com.solralor.keen.customviews;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FlowModeSeekbarView_ViewBinder implements ViewBinder<FlowModeSeekbarView> {
  @Override
  public Unbinder bind(Finder finder, FlowModeSeekbarView target, Object source) {
    return new FlowModeSeekbarView_ViewBinding<>(target, finder, source);
  }
}
