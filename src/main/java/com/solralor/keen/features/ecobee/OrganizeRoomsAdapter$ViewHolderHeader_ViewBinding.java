/*
 * Fills a ViewHolderHeader's thermostat name, empty and zone fields from the row view, the zone
 * one as KeenTextView, all of which bindHeader later reads; a missing id makes the lookup throw.
 * unbind nulls the three fields and target, and a second call throws IllegalStateException.
 */
package com.solralor.keen.features.ecobee;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;

public class OrganizeRoomsAdapter$ViewHolderHeader_ViewBinding<T extends OrganizeRoomsAdapter.ViewHolderHeader> implements Unbinder {
  protected T target;

  public OrganizeRoomsAdapter$ViewHolderHeader_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.thermostatNameTextView = finder.findRequiredViewAsType(source, R.id.organizeroomheader_textview_thermostatname, "field 'thermostatNameTextView'", TextView.class);
    target.noContentTextView = finder.findRequiredViewAsType(source, R.id.organizeroomheader_textview_empty, "field 'noContentTextView'", TextView.class);
    target.zoneTextView = finder.findRequiredViewAsType(source, R.id.organizeroomheader_textview_zone, "field 'zoneTextView'", KeenTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.thermostatNameTextView = null;
    target.noContentTextView = null;
    target.zoneTextView = null;

    this.target = null;
  }
}
