/*
 * Creates the view binding for a FindSmartVentsDialogFragment; the returned Unbinder later clears
 * its six bound views and both button listeners.
 */
package com.solralor.keen.features.vents;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindSmartVentsDialogFragment_ViewBinder implements ViewBinder<FindSmartVentsDialogFragment> {
  @Override
  public Unbinder bind(final Finder finder, final FindSmartVentsDialogFragment target,
      Object source) {
    return new FindSmartVentsDialogFragment_ViewBinding<>(target, finder, source);
  }
}
