/*
 * Looks up the seekbar and progress label of an HvacModeSeekbarView in source by resource id,
 * checking that each is present and of the expected type. unbind nulls those fields and the
 * target, so a second call throws IllegalStateException.
 */
package com.solralor.keen.customviews;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class HvacModeSeekbarView_ViewBinding<T extends HvacModeSeekbarView> implements Unbinder {
  protected T target;

  public HvacModeSeekbarView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.hvacModeSeekbar = finder.findRequiredViewAsType(source, R.id.hvacmode_seekbar, "field 'hvacModeSeekbar'", HvacModeSeekbar.class);
    target.progressTextView = finder.findRequiredViewAsType(source, R.id.flowmode_textview_progress, "field 'progressTextView'", KeenTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hvacModeSeekbar = null;
    target.progressTextView = null;

    this.target = null;
  }
}
