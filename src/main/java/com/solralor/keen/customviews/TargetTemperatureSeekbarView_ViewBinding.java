/*
 * Fills TargetTemperatureSeekbarView's bound views from the inflated layout and its thumb size
 * from resources, and clears the views on unbind. The constructor runs once per bind. unbind may
 * run once only: it nulls target, so a second call throws IllegalStateException.
 */
package com.solralor.keen.customviews;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class TargetTemperatureSeekbarView_ViewBinding<T extends TargetTemperatureSeekbarView> implements Unbinder {
  protected T target;

  public TargetTemperatureSeekbarView_ViewBinding(T target, Finder finder, Object source, Resources res) {
    this.target = target;

    // Each lookup throws if its id is missing or holds the wrong type, so the layout must hold all
    // seven views; the quoted field name goes into that error message.
    target.targetTemperatureSeekbar = finder.findRequiredViewAsType(source, R.id.targettemperature_seekbar, "field 'targetTemperatureSeekbar'", TargetTemperatureSeekbar.class);
    target.progressTextView = finder.findRequiredViewAsType(source, R.id.targettemperature_textview_progress, "field 'progressTextView'", KeenTextView.class);
    target.targetTemperatureThumbView = finder.findRequiredViewAsType(source, R.id.targettemperature_thumb, "field 'targetTemperatureThumbView'", TargetTemperatureThumbView.class);
    target.maxDegreeTextView = finder.findRequiredViewAsType(source, R.id.targettemperature_textview_maxdegree, "field 'maxDegreeTextView'", KeenTextView.class);
    target.minDegreeTextView = finder.findRequiredViewAsType(source, R.id.targettemperature_textview_mindegree, "field 'minDegreeTextView'", KeenTextView.class);
    target.averageRoomTemperatureTextView = finder.findRequiredViewAsType(source, R.id.targettemperature_textview_center, "field 'averageRoomTemperatureTextView'", KeenTextView.class);
    target.degreePointerView = finder.findRequiredView(source, R.id.targettemperature_view_degreepointer, "field 'degreePointerView'");

    // Converted to whole pixels; as a primitive it is not reset by unbind.
    target.targetTempSize = res.getDimensionPixelSize(R.dimen.home_grid_target_temp_size);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The seek bar callbacks and setters use these views, so the view must get no touch or setter
    // calls after this.
    target.targetTemperatureSeekbar = null;
    target.progressTextView = null;
    target.targetTemperatureThumbView = null;
    target.maxDegreeTextView = null;
    target.minDegreeTextView = null;
    target.averageRoomTemperatureTextView = null;
    target.degreePointerView = null;

    this.target = null;
  }
}
