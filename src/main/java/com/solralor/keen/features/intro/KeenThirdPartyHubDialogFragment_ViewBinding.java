/*
 * Binds the third-party hub dialog. The title and message views go into the fragment's fields,
 * while the close and open-app buttons only get debounced listeners that call onCloseButtonClick
 * and onOpenAppButtonClick. unbind reverses this and can run only once.
 */
package com.solralor.keen.features.intro;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;

public class KeenThirdPartyHubDialogFragment_ViewBinding<T extends KeenThirdPartyHubDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Close button, kept only so unbind can remove its listener; the next field does the same for
   * the open-app button.
   */
  private View view2131296667;

  private View view2131296668;

  public KeenThirdPartyHubDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.title = finder.findRequiredViewAsType(source, R.id.keenThirdPartyHub_textview_title, "field 'title'", KeenTextView.class);
    target.message = finder.findRequiredViewAsType(source, R.id.keenThirdPartyHub_textview_message, "field 'message'", KeenTextView.class);
    view = finder.findRequiredView(source, R.id.keenThirdPartyHub_button_close, "method 'onCloseButtonClick'");
    view2131296667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.keenThirdPartyHub_button_openapp, "method 'onOpenAppButtonClick'");
    view2131296668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenAppButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.message = null;

    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296668.setOnClickListener(null);
    view2131296668 = null;

    this.target = null;
  }
}
