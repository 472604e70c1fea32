/*
 * Fills a room row holder's view fields from a source view and later clears them. The constructor
 * looks up each view by id through the Finder, casts it to the field's type and writes it straight
 * into the holder. unbind nulls the same fields and drops the holder reference, so a binding can
 * be released only once.
 */
package com.solralor.keen.features.home;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.DonutProgress;
import com.solralor.keen.customviews.FlowModeSeekbarView;
import com.solralor.keen.customviews.HvacModeSeekbarView;
import com.solralor.keen.customviews.KeenTextView;

public class RoomsAdapter$ViewHolder_ViewBinding<T extends RoomsAdapter.ViewHolder> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  protected T target;

  public RoomsAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required: Butter Knife's Finder raises an error naming the quoted field when
    // the id is missing from the source or the view has another type.
    target.menuIV = finder.findRequiredViewAsType(source, R.id.rowRoom_menu, "field 'menuIV'", ImageView.class);
    target.titleTV = finder.findRequiredViewAsType(source, R.id.rowroom_textview_title, "field 'titleTV'", KeenTextView.class);
    target.infoTextview = finder.findRequiredViewAsType(source, R.id.rowRoom_textview_info, "field 'infoTextview'", KeenTextView.class);
    target.donutProgress = finder.findRequiredViewAsType(source, R.id.donut_progress, "field 'donutProgress'", DonutProgress.class);
    target.ventsLayout = finder.findRequiredViewAsType(source, R.id.room_layout_vents, "field 'ventsLayout'", LinearLayout.class);
    target.addSmartVentTextView = finder.findRequiredViewAsType(source, R.id.room_textview_addsmartvent, "field 'addSmartVentTextView'", KeenTextView.class);
    target.hvacModeSeekbarView = finder.findRequiredViewAsType(source, R.id.room_hvacmodeseekbarview, "field 'hvacModeSeekbarView'", HvacModeSeekbarView.class);
    target.flowModeSeekbarView = finder.findRequiredViewAsType(source, R.id.room_flowmodeseekbarview, "field 'flowModeSeekbarView'", FlowModeSeekbarView.class);
    target.innerLayout = finder.findRequiredViewAsType(source, R.id.room_inner_layout, "field 'innerLayout'", LinearLayout.class);
    target.infoCircleLayout = finder.findRequiredViewAsType(source, R.id.room_layout_infocircle, "field 'infoCircleLayout'", RelativeLayout.class);
    target.sensorImageView = finder.findRequiredViewAsType(source, R.id.room_imageview_sensor, "field 'sensorImageView'", ImageView.class);
    target.sensorDegreeTextView = finder.findRequiredViewAsType(source, R.id.room_textview_sensordegree, "field 'sensorDegreeTextView'", KeenTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the reference already cleared and fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field assigned in the constructor is cleared here, so the holder keeps no references to
    // its row views.
    target.menuIV = null;
    target.titleTV = null;
    target.infoTextview = null;
    target.donutProgress = null;
    target.ventsLayout = null;
    target.addSmartVentTextView = null;
    target.hvacModeSeekbarView = null;
    target.flowModeSeekbarView = null;
    target.innerLayout = null;
    target.infoCircleLayout = null;
    target.sensorImageView = null;
    target.sensorDegreeTextView = null;

    this.target = null;
  }
}
