/*
 * Returns a new KeenThirdPartyHubDialogFragment_ViewBinding for the given fragment, finder and
 * source, so the caller holds the Unbinder for later teardown.
 */
package com.solralor.keen.features.intro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KeenThirdPartyHubDialogFragment_ViewBinder implements ViewBinder<KeenThirdPartyHubDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, KeenThirdPartyHubDialogFragment target, Object source) {
    return new KeenThirdPartyHubDialogFragment_ViewBinding<>(target, finder, source);
  }
}
