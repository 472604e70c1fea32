/*
 * The binding library calls this factory to create a CustomToolbar_ViewBinding for the given
 * toolbar and source. It needs no resource lookup because only views are bound.
 */
package com.solralor.keen.customviews;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomToolbar_ViewBinder implements ViewBinder<com.solralor.keen.customviews.CustomToolbar> {
    @Override public Unbinder bind(Finder finder, com.solralor.keen.customviews.CustomToolbar target, Object source) {
        return new com.solralor.keen.customviews.CustomToolbar_ViewBinding<>(target, finder, source);
    }
}
