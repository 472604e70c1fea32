/*
 * Assigns a DemoView's title field and two image fields from required lookups in the source,
 * failing at bind time if an id is missing or has the wrong type. unbind clears those three fields
 * and the target, and throws if called again.
 */
package com.solralor.keen.customviews;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class DemoView_ViewBinding<T extends DemoView> implements Unbinder {
  protected T target;

  public DemoView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleTextView = finder.findRequiredViewAsType(source, R.id.demo_textview_title, "field 'titleTextView'", KeenTextView.class);
    target.topImageView = finder.findRequiredViewAsType(source, R.id.demo_imageview_top, "field 'topImageView'", ImageView.class);
    target.bottomImageView = finder.findRequiredViewAsType(source, R.id.demo_imageview_bottom, "field 'bottomImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.topImageView = null;
    target.bottomImageView = null;

    this.target = null;
  }
}
