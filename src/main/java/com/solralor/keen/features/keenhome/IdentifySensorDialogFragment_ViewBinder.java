/*
 * Acts as the Butter Knife entry point for the dialog: bind creates the ViewBinding that performs
 * the lookups and returns it as the Unbinder.
 */
package com.solralor.keen.features.keenhome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IdentifySensorDialogFragment_ViewBinder implements ViewBinder<IdentifySensorDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, IdentifySensorDialogFragment target, Object source) {
    return new IdentifySensorDialogFragment_ViewBinding<>(target, finder, source);
  }
}
