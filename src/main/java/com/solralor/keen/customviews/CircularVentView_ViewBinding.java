/*
 * Fills a CircularVentView's image view and its three drawable fields from the finder source, and
 * returns an Unbinder that can later clear the view reference.
 */
package com.solralor.keen.customviews;

import android.content.res.Resources;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.solralor.keen.R;

public class CircularVentView_ViewBinding<T extends CircularVentView> implements Unbinder {
  protected T target;

  public CircularVentView_ViewBinding(T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is the wrong type, so the
    // inflated layout must contain an ImageView with this id.
    target.imageView = finder.findRequiredViewAsType(source, R.id.smart_vent_imageview, "field 'imageView'", ImageView.class);
    target.thermostatGreen = Utils.getDrawable(res, theme, R.drawable.thermostat_green);
    target.thermostatBlue = Utils.getDrawable(res, theme, R.drawable.smart_filter_thermostat_blue);
    target.thermostatOrange = Utils.getDrawable(res, theme, R.drawable.smart_filter_thermostat_orange);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the view field is cleared here; the drawable fields keep their references.
    target.imageView = null;

    this.target = null;
  }
}
