/*
 * Creates a WebViewActivity_ViewBinding for each bind call, and returns it as the Unbinder that
 * later clears those bindings.
 */
package com.solralor.keen.features.intro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebViewActivity_ViewBinder implements ViewBinder<WebViewActivity> {
  @Override
  public Unbinder bind(final Finder finder, final WebViewActivity target, Object source) {
    return new WebViewActivity_ViewBinding<>(target, finder, source);
  }
}
