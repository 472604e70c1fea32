/*
 * Assigns TargetTemperatureView's four annotated fields from views found by id under the given
 * source, and clears them again on unbind. The binding holds the target until unbind, after which
 * a second unbind throws.
 */
package com.solralor.keen.customviews;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class TargetTemperatureView_ViewBinding<T extends TargetTemperatureView> implements Unbinder {
  protected T target;

  public TargetTemperatureView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires the id to be present and of the stated class; otherwise the finder
    // throws, naming the field from the description string.
    target.backgroundLayout = finder.findRequiredViewAsType(source, R.id.targettemperature_layout_background, "field 'backgroundLayout'", LinearLayout.class);
    target.degreeTextView = finder.findRequiredViewAsType(source, R.id.targettemperature_textview_degree, "field 'degreeTextView'", KeenTextView.class);
    target.ventStatusTextView = finder.findRequiredViewAsType(source, R.id.targettemperature_textview_ventstatus, "field 'ventStatusTextView'", KeenTextView.class);
    target.smallSliderImageView = finder.findRequiredViewAsType(source, R.id.targettemperature_imageview_smallslider, "field 'smallSliderImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is set to null at the end of the first unbind, so this check makes a repeated unbind
    // fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backgroundLayout = null;
    target.degreeTextView = null;
    target.ventStatusTextView = null;
    target.smallSliderImageView = null;

    this.target = null;
  }
}
