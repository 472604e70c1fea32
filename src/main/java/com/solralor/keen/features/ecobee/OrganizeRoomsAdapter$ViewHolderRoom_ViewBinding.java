/*
 * Fills a ViewHolderRoom's handle image and name text fields from the row view; the handle must be
 * set before onCreateViewHolder adds its touch listener. unbind nulls both fields and target, and
 * throws IllegalStateException if called twice.
 */
package com.solralor.keen.features.ecobee;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class OrganizeRoomsAdapter$ViewHolderRoom_ViewBinding<T extends OrganizeRoomsAdapter.ViewHolderRoom> implements Unbinder {
  protected T target;

  public OrganizeRoomsAdapter$ViewHolderRoom_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.handleImageView = finder.findRequiredViewAsType(source, R.id.activity_organize_rooms_imageview_handle, "field 'handleImageView'", ImageView.class);
    target.nameTextView = finder.findRequiredViewAsType(source, R.id.activity_organize_rooms_textview_name, "field 'nameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.handleImageView = null;
    target.nameTextView = null;

    this.target = null;
  }
}
