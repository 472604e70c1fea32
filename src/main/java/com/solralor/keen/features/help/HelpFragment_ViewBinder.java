/*
 * Fits HelpFragment to ButterKnife's ViewBinder contract by creating a HelpFragment_ViewBinding,
 * which does the view lookup and is returned as the Unbinder.
 */
package com.solralor.keen.features.help;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HelpFragment_ViewBinder implements ViewBinder<HelpFragment> {
  @Override public Unbinder bind(Finder finder, HelpFragment target, Object source) {
    return new HelpFragment_ViewBinding<>(target, finder, source);
  }
}
