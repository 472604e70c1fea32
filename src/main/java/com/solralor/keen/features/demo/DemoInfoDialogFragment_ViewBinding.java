/*
 * Binds a DemoInfoDialogFragment's title and message views to its fields and routes close-button
 * clicks to onCloseButtonClick. The close button is not a fragment field. It is held only in
 * view2131296451 so unbind can detach its listener. unbind clears everything and then target, so a
 * second call throws IllegalStateException.
 */
package com.solralor.keen.features.demo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;

public class DemoInfoDialogFragment_ViewBinding<T extends DemoInfoDialogFragment> implements Unbinder {
  protected T target;

  private View view2131296451;

  public DemoInfoDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleTextView = finder.findRequiredViewAsType(source, R.id.demoinfo_textview_title, "field 'titleTextView'", KeenTextView.class);
    target.messageTextView = finder.findRequiredViewAsType(source, R.id.demoinfo_textview_message, "field 'messageTextView'", KeenTextView.class);
    // The description names only the method, because the close button has no field on the
    // fragment.
    view = finder.findRequiredView(source, R.id.demoinfo_button_close, "method 'onCloseButtonClick'");
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and the clearing below use one value.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titleTextView = null;
    target.messageTextView = null;

    // The listener is removed before the reference is dropped, so the button no longer points back
    // into the fragment.
    view2131296451.setOnClickListener(null);
    view2131296451 = null;

    this.target = null;
  }
}
