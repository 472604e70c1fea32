/*
 * Butter Knife binding for InfoDialogFragment. The constructor fills the two text view fields and
 * wires the close button to onCloseButtonClick, and unbind undoes all of it. The close button view
 * is kept in a field so that its listener can be removed later.
 */
package com.solralor.keen.features.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;

public class InfoDialogFragment_ViewBinding<T extends InfoDialogFragment> implements Unbinder {
  protected T target;

  private View view2131296602;

  public InfoDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, quoting the given description, if the view is missing or has
    // another type.
    target.titleTextView = finder.findRequiredViewAsType(source, R.id.info_textview_title, "field 'titleTextView'", KeenTextView.class);
    target.messageTextView = finder.findRequiredViewAsType(source, R.id.info_textview_message, "field 'messageTextView'", KeenTextView.class);
    view = finder.findRequiredView(source, R.id.info_button_close, "method 'onCloseButtonClick'");
    view2131296602 = view;
    // The debouncing listener lets rapid repeated taps produce a single dismiss call.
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
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.messageTextView = null;

    view2131296602.setOnClickListener(null);
    view2131296602 = null;

    this.target = null;
  }
}
