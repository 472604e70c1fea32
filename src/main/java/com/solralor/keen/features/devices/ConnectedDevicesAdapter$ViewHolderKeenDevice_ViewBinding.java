/*
 * Wires the five views of a Keen Home device row onto its holder and clears them on request. The
 * constructor records the target first, then resolves each view by ID. If a lookup throws, the
 * fields already set stay set. unbind copies the target to a local, checks it, nulls every field
 * and finally the target, so bindings can be cleared once.
 */
package com.solralor.keen.features.devices;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.IdentifyDeviceButtonContainer;
import com.solralor.keen.customviews.KeenTextView;

public class ConnectedDevicesAdapter$ViewHolderKeenDevice_ViewBinding<T extends ConnectedDevicesAdapter.ViewHolderKeenDevice> implements Unbinder {
  protected T target;

  public ConnectedDevicesAdapter$ViewHolderKeenDevice_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The no-room indicator has a different ID here than in the Ecobee binding, while the name
    // text shares device_textview_name with it.
    target.noRoomImageView = finder.findRequiredViewAsType(source, R.id.no_room_indicator_image_view, "field 'noRoomImageView'", ImageView.class);
    target.deviceNameTextView = finder.findRequiredViewAsType(source, R.id.device_textview_name, "field 'deviceNameTextView'", KeenTextView.class);
    target.deviceSubtitleTextView = finder.findRequiredViewAsType(source, R.id.device_textview_subtitle, "field 'deviceSubtitleTextView'", KeenTextView.class);
    target.identifyButtonContainer = finder.findRequiredViewAsType(source, R.id.identify_button_container, "field 'identifyButtonContainer'", IdentifyDeviceButtonContainer.class);
    target.deviceOptionsImageView = finder.findRequiredViewAsType(source, R.id.device_imageview_menu, "field 'deviceOptionsImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noRoomImageView = null;
    target.deviceNameTextView = null;
    target.deviceSubtitleTextView = null;
    target.identifyButtonContainer = null;
    target.deviceOptionsImageView = null;

    this.target = null;
  }
}
