/*
 * Connects EditNestDialogFragment to Butter Knife: bind passes the finder, target and source to a
 * new EditNestDialogFragment_ViewBinding, which finds the views and is returned as the Unbinder.
 */
package com.solralor.keen.features.devices;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditNestDialogFragment_ViewBinder implements ViewBinder<com.solralor.keen.features.devices.EditNestDialogFragment> {
  @Override
  public Unbinder bind(final Finder finder, final com.solralor.keen.features.devices.EditNestDialogFragment target,
      Object source) {
    return new com.solralor.keen.features.devices.EditNestDialogFragment_ViewBinding<>(target, finder, source);
  }
}
