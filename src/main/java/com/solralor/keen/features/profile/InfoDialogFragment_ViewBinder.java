/*
 * Butter Knife entry point for InfoDialogFragment: bind builds an InfoDialogFragment_ViewBinding
 * for the target and returns it as the Unbinder that later clears those bindings.
 */
package com.solralor.keen.features.profile;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InfoDialogFragment_ViewBinder implements ViewBinder<InfoDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, InfoDialogFragment target, Object source) {
    return new InfoDialogFragment_ViewBinding<>(target, finder, source);
  }
}
