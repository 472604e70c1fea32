/*
 * The binding library calls this factory to bind a CircularVentView. It takes the context from the
 * finder's source and passes that context's resources and theme to the ViewBinding, so the
 * drawables resolve against the current theme.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircularVentView_ViewBinder implements ViewBinder<com.solralor.keen.customviews.CircularVentView> {
    @Override public Unbinder bind(Finder finder, com.solralor.keen.customviews.CircularVentView target, Object source) {
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        return new com.solralor.keen.customviews.CircularVentView_ViewBinding<>(target, finder, source, res, theme);
    }
}
