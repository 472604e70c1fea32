/*
 * Assigns the thumb's three views from the inflated layout and nulls them on unbind. Each lookup
 * throws if its id is missing or of the wrong type. unbind may run once only, since a second call
 * throws IllegalStateException.
 */
package com.solralor.keen.customviews;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class TargetTemperatureThumbView_ViewBinding<T extends TargetTemperatureThumbView> implements Unbinder {
  protected T target;

  public TargetTemperatureThumbView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.backgroundLayout = finder.findRequiredViewAsType(source, R.id.targettemperature_layout_background, "field 'backgroundLayout'", LinearLayout.class);
    target.degreeTextView = finder.findRequiredViewAsType(source, R.id.targettemperature_textview_degree, "field 'degreeTextView'", KeenTextView.class);
    target.smallSliderImageView = finder.findRequiredViewAsType(source, R.id.targettemperature_imageview_smallslider, "field 'smallSliderImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, setThumbMode and setDegreeTextView would reach null fields, so the thumb must
    // get no calls.
    target.backgroundLayout = null;
    target.degreeTextView = null;
    target.smallSliderImageView = null;

    this.target = null;
  }
}
