/*
 * Entry point ButterKnife uses to bind a KeenHubConnectionStatusDialogFragment: it builds the
 * matching binding from the finder and source and returns it, so the caller can unbind later.
 */
package com.solralor.keen.features.intro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KeenHubConnectionStatusDialogFragment_ViewBinder implements ViewBinder<KeenHubConnectionStatusDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, KeenHubConnectionStatusDialogFragment target, Object source) {
    return new KeenHubConnectionStatusDialogFragment_ViewBinding<>(target, finder, source);
  }
}
