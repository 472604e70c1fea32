/*
 * Connects a Nest row holder to its device-name text and menu image, both looked up by ID in the
 * constructor through the Finder. unbind sets them and the target back to null. Calling it twice
 * throws, because the target check at its start fails.
 */
package com.solralor.keen.features.devices;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class ConnectedDevicesAdapter$ViewHolderNestDevice_ViewBinding<T extends ConnectedDevicesAdapter.ViewHolderNestDevice> implements Unbinder {
  protected T target;

  public ConnectedDevicesAdapter$ViewHolderNestDevice_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.deviceName = finder.findRequiredViewAsType(source, R.id.connecteddevices_textview_device, "field 'deviceName'", TextView.class);
    target.menuImageView = finder.findRequiredViewAsType(source, R.id.connecteddevices_imageview_menu, "field 'menuImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.deviceName = null;
    target.menuImageView = null;

    this.target = null;
  }
}
