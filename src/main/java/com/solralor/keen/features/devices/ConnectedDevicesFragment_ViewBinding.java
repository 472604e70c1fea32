/*
 * Adds the device list to the base fragment binding: the constructor runs the base bindings first
 * and then fills recyclerView, and unbind runs the base unbind and then clears recyclerView on the
 * target it read beforehand.
 */
package com.solralor.keen.features.devices;

import android.support.v7.widget.RecyclerView;

import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.features.BaseFragment_ViewBinding;

public class ConnectedDevicesFragment_ViewBinding<T extends ConnectedDevicesFragment> extends BaseFragment_ViewBinding<T> {
  public ConnectedDevicesFragment_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // Throws if the layout has no connecteddevices_recyclerview_devices or that view is not a
    // RecyclerView.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.connecteddevices_recyclerview_devices, "field 'recyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    target.recyclerView = null;
  }
}
