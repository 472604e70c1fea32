/*
 * Fills the three @BindView fields of KeenRepeaterView from source in its constructor, and sets
 * them back to null in unbind.
 */
package com.solralor.keen.customviews;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class KeenRepeaterView_ViewBinding<T extends KeenRepeaterView> implements Unbinder {
  protected T target;

  public KeenRepeaterView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.nameTextView = finder.findRequiredViewAsType(source, R.id.repeater_textview_name, "field 'nameTextView'", KeenTextView.class);
    target.serialNumberTextView = finder.findRequiredViewAsType(source, R.id.repeater_textview_serialnumber, "field 'serialNumberTextView'", KeenTextView.class);
    target.menuImageView = finder.findRequiredViewAsType(source, R.id.repeater_imageview_menu, "field 'menuImageView'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTextView = null;
    target.serialNumberTextView = null;
    target.menuImageView = null;

    this.target = null;
  }
}
