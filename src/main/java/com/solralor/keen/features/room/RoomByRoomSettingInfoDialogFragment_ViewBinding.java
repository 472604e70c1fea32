/*
 * Binds the room-by-room info dialog's close button for ButterKnife. The constructor attaches a
 * debounced listener that calls onCloseButtonClick, and unbind removes it, throwing if called a
 * second time. No fields on the dialog are set, so the target is reached only through that
 * listener.
 */
package com.solralor.keen.features.room;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class RoomByRoomSettingInfoDialogFragment_ViewBinding<T extends RoomByRoomSettingInfoDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Close button, kept so unbind can remove its listener.
   */
  private View view2131296862;

  public RoomByRoomSettingInfoDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.roombyroomsettings_button_close, "method 'onCloseButtonClick'");
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131296862.setOnClickListener(null);
    view2131296862 = null;

    this.target = null;
  }
}
