/*
 * Keeps the dialog it filled until unbind, which nulls loadingIV and then drops the held target,
 * so the image view is released along with the binding. An instance binds once, in its
 * constructor, and can unbind once.
 */
package com.solralor.keen.dialogs;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;

/**
 * Fills loadingIV. Binding fails if the layout has no loadingDialog_imageview or that view is not
 * an ImageView.
 */
public class LoadingDialog_ViewBinding<T extends LoadingDialog> implements Unbinder {
  protected T target;

  public LoadingDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.loadingIV = finder.findRequiredViewAsType(source, R.id.loadingDialog_imageview, "field 'loadingIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadingIV = null;

    this.target = null;
  }
}
