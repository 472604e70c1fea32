/*
 * Fills SensorView's annotated view fields and hooks the menu button to onMenuClick, then undoes
 * both in unbind. The constructor looks up each id in the source and throws when a view is missing
 * or has the wrong type. Unbind clears the fields and the click listener, and it may run only once
 * per binding.
 */
package com.solralor.keen.customviews.sensors;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;

public class SensorView_ViewBinding<T extends SensorView> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set in the constructor.
   */
  private View menuView;

  public SensorView_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.nameTextView = finder.findRequiredViewAsType(source, R.id.sensor_textview_name, "field 'nameTextView'", KeenTextView.class);
    target.serialNumberTextView = finder.findRequiredViewAsType(source, R.id.sensor_textview_serialnumber, "field 'serialNumberTextView'", KeenTextView.class);
    target.sensorImageView = finder.findRequiredViewAsType(source, R.id.sensor_imageview_sensor, "field 'sensorImageView'", ImageView.class);
    target.degreeTextView = finder.findRequiredViewAsType(source, R.id.sensor_textview_degree, "field 'degreeTextView'", KeenTextView.class);
    target.updatedAgoTextView = finder.findRequiredViewAsType(source, R.id.sensor_textview_updatedago, "field 'updatedAgoTextView'", KeenTextView.class);
    view = finder.findRequiredView(source, R.id.sensor_imageview_menu, "method 'onMenuClick'");
    menuView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so rapid taps call onMenuClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMenuClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTextView = null;
    target.serialNumberTextView = null;
    target.sensorImageView = null;
    target.degreeTextView = null;
    target.updatedAgoTextView = null;

    menuView.setOnClickListener(null);
    menuView = null;

    this.target = null;
  }
}
