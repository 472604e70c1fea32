/*
 * Fills the fourteen view fields of a room row holder from its layout and clears them again. The
 * constructor keeps the target, then resolves each field by id through the finder. unbind nulls
 * every field and then its own reference to the target. Any field added to the holder needs both a
 * lookup here and a matching null in unbind, or it stays unset or keeps its view after unbinding.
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
import com.solralor.keen.customviews.TargetTemperatureSeekbarView;
import com.solralor.keen.customviews.TargetTemperatureView;

public class ZoneAdapter$RoomViewHolder_ViewBinding<T extends ZoneAdapter.RoomViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: if any id is absent from the row layout, or the view is not of the
   * requested class, findRequiredViewAsType throws. The quoted field name is used only in that
   * error message. Fields set before a failing lookup stay assigned.
   */
  public ZoneAdapter$RoomViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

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
    target.targetTemperatureView = finder.findRequiredViewAsType(source, R.id.room_targettemperatureview, "field 'targetTemperatureView'", TargetTemperatureView.class);
    target.targetTemperatureSeekbarView = finder.findRequiredViewAsType(source, R.id.room_targettemperatureseekbarview, "field 'targetTemperatureSeekbarView'", TargetTemperatureSeekbarView.class);
  }

  @Override
  public void unbind() {
    // The null target marks a binding already cleared, so a second unbind throws instead of
    // silently doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.targetTemperatureView = null;
    target.targetTemperatureSeekbarView = null;

    // Dropping the target last is what makes the check above fail on any later call.
    this.target = null;
  }
}
