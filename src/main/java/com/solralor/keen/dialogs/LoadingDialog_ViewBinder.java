/*
 * Gives ButterKnife a LoadingDialog_ViewBinding that binds a LoadingDialog's views from the given
 * source.
 */
package com.solralor.keen.dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoadingDialog_ViewBinder implements ViewBinder<LoadingDialog> {
  @Override public Unbinder bind(Finder finder, LoadingDialog target, Object source) {
    return new LoadingDialog_ViewBinding<>(target, finder, source);
  }
}
