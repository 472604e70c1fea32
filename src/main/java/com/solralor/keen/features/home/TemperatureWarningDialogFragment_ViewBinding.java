/*
 * Wires up TemperatureWarningDialogFragment: it sets the infoTextView field and attaches a
 * debounced click listener to the close button that calls onCloseButtonClick. The close-button
 * view is kept in a field so unbind can detach its listener. Unbind clears everything once and
 * throws IllegalStateException if called again.
 */
package com.solralor.keen.features.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;

public class TemperatureWarningDialogFragment_ViewBinding<T extends TemperatureWarningDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the click listener from this same view.
   */
  private View view2131296978;

  public TemperatureWarningDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.infoTextView = finder.findRequiredViewAsType(source, R.id.temperaturewarning_textview_info, "field 'infoTextView'", KeenTextView.class);
    view = finder.findRequiredView(source, R.id.temperaturewarning_button_close, "method 'onCloseButtonClick'");
    view2131296978 = view;
    // The debouncing listener drops taps that arrive in quick succession, so a burst of taps does
    // not call onCloseButtonClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.infoTextView = null;

    view2131296978.setOnClickListener(null);
    view2131296978 = null;

    this.target = null;
  }
}
