/*
 * Fills the three view fields of an Ecobee row holder from its layout and clears them again on
 * request. The constructor stores the target first, then resolves each view by resource ID through
 * the Finder. unbind nulls the same fields and then the stored target, so bindings can be cleared
 * only once.
 */
package com.solralor.keen.features.devices;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;

public class ConnectedDevicesAdapter$ViewHolderEcobee_ViewBinding<T extends ConnectedDevicesAdapter.ViewHolderEcobee> implements Unbinder {
  protected T target;

  public ConnectedDevicesAdapter$ViewHolderEcobee_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The string argument names the field and goes into the error Butter Knife raises when the
    // view is absent or of another type.
    target.noRoomImageView = finder.findRequiredViewAsType(source, R.id.device_imageview_noroom, "field 'noRoomImageView'", ImageView.class);
    target.deviceTypeTextView = finder.findRequiredViewAsType(source, R.id.device_textview_type, "field 'deviceTypeTextView'", KeenTextView.class);
    target.deviceNameTextView = finder.findRequiredViewAsType(source, R.id.device_textview_name, "field 'deviceNameTextView'", KeenTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noRoomImageView = null;
    target.deviceTypeTextView = null;
    target.deviceNameTextView = null;

    this.target = null;
  }
}
