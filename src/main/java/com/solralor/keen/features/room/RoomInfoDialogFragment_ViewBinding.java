/*
 * Fills the dialog's two text view fields from the given source and wires the close button to
 * onCloseButtonClick through a ButterKnife listener that ignores rapid repeat taps. unbind
 * reverses this: it clears the fields and the listener and forgets the target, so a second call
 * throws.
 */
package com.solralor.keen.features.room;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;

public class RoomInfoDialogFragment_ViewBinding<T extends RoomInfoDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the close button so unbind can remove its listener.
   */
  private View view2131296814;

  public RoomInfoDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the view is missing or of another type, so the layout must
    // contain both text views.
    target.titleTextView = finder.findRequiredViewAsType(source, R.id.roomInfo_textview_title, "field 'titleTextView'", KeenTextView.class);
    target.messageTextView = finder.findRequiredViewAsType(source, R.id.roomInfo_textview_message, "field 'messageTextView'", KeenTextView.class);
    view = finder.findRequiredView(source, R.id.roomInfo_button_close, "method 'onCloseButtonClick'");
    view2131296814 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.messageTextView = null;

    view2131296814.setOnClickListener(null);
    view2131296814 = null;

    this.target = null;
  }
}
