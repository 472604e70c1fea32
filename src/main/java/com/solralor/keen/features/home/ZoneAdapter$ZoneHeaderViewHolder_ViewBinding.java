/*
 * Fills the nine view fields of a zone header holder and clears them again. The constructor
 * resolves each field by id through the finder; unbind nulls them all, then the target reference,
 * so a repeated unbind throws IllegalStateException.
 */
package com.solralor.keen.features.home;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.EcobeeSeekbar;
import com.solralor.keen.customviews.HvacModeView;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.customviews.NestSeekbar;

public class ZoneAdapter$ZoneHeaderViewHolder_ViewBinding<T extends ZoneAdapter.ZoneHeaderViewHolder> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required and typed, so the header layout must contain all nine ids with views
   * of exactly these classes, including both the ecobee and the Nest seekbar even though a header
   * shows at most one of them. A missing or mistyped view makes the constructor throw.
   */
  public ZoneAdapter$ZoneHeaderViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.hvacModeView = finder.findRequiredViewAsType(source, R.id.zoneheader_hvacmode, "field 'hvacModeView'", HvacModeView.class);
    target.thermostatTempTextView = finder.findRequiredViewAsType(source, R.id.zoneheader_textview_degree, "field 'thermostatTempTextView'", KeenTextView.class);
    target.thermostatNameTextView = finder.findRequiredViewAsType(source, R.id.zoneheader_textview_room, "field 'thermostatNameTextView'", KeenTextView.class);
    target.zoneNameTextView = finder.findRequiredViewAsType(source, R.id.zoneheader_textview_zone, "field 'zoneNameTextView'", KeenTextView.class);
    target.leafImageView = finder.findRequiredViewAsType(source, R.id.zoneheader_imageview_nestleaf, "field 'leafImageView'", ImageView.class);
    target.layoutThermostatSeekbar = finder.findRequiredViewAsType(source, R.id.zoneheader_layout_thermostatseekbar, "field 'layoutThermostatSeekbar'", LinearLayout.class);
    target.homeStatusTextView = finder.findRequiredViewAsType(source, R.id.zoneheader_textview_homestatus, "field 'homeStatusTextView'", KeenTextView.class);
    target.ecobeeSeekbar = finder.findRequiredViewAsType(source, R.id.zoneheader_ecoobeeseekbar, "field 'ecobeeSeekbar'", EcobeeSeekbar.class);
    target.nestSeekbar = finder.findRequiredViewAsType(source, R.id.zoneheader_nestseekbar, "field 'nestSeekbar'", NestSeekbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the holder release its views; the target reference is dropped only
    // after them, so the check above still holds during this loop.
    target.hvacModeView = null;
    target.thermostatTempTextView = null;
    target.thermostatNameTextView = null;
    target.zoneNameTextView = null;
    target.leafImageView = null;
    target.layoutThermostatSeekbar = null;
    target.homeStatusTextView = null;
    target.ecobeeSeekbar = null;
    target.nestSeekbar = null;

    this.target = null;
  }
}
