/*
 * Fills the fragment's hvacModeView field from the given source when constructed, and clears it on
 * unbind. The stored target also marks the bound state: unbind nulls it, so a second unbind throws
 * IllegalStateException.
 */
package com.solralor.keen.features.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.HvacModeView;

public class SetHvacModeDialogFragment_ViewBinding<T extends SetHvacModeDialogFragment> implements Unbinder {
  protected T target;

  public SetHvacModeDialogFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.hvacModeView = finder.findRequiredViewAsType(source, R.id.sethvacmode_hvacmodeview, "field 'hvacModeView'", HvacModeView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hvacModeView = null;

    this.target = null;
  }
}
