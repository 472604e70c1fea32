/*
 * Looks up a header row's title text and overflow image by resource ID and stores both on the
 * holder, failing at once if either is missing or has the wrong type. unbind reverses this by
 * nulling both fields and the held target. A second unbind finds the target null and throws
 * IllegalStateException.
 */
package com.solralor.keen.features.devices;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;

public class ConnectedDevicesAdapter$ViewHolderHeader_ViewBinding<T extends ConnectedDevicesAdapter.ViewHolderHeader> implements Unbinder {
  protected T target;

  public ConnectedDevicesAdapter$ViewHolderHeader_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleTextView = finder.findRequiredViewAsType(source, R.id.connecteddeviceheader_textview_title, "field 'titleTextView'", KeenTextView.class);
    target.moreImageView = finder.findRequiredViewAsType(source, R.id.connecteddeviceheader_imageview_more, "field 'moreImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.moreImageView = null;

    this.target = null;
  }
}
