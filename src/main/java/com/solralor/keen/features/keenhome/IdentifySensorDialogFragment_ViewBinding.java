/*
 * Fills the dialog's two text fields from its layout and wires the cancel button to onCancelClick;
 * unbind undoes both. All three lookups are required, so a layout missing any of these ids fails
 * at bind time.
 */
package com.solralor.keen.features.keenhome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;

public class IdentifySensorDialogFragment_ViewBinding<T extends IdentifySensorDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the button so that unbind can detach its listener.
   */
  private View cancelButton;

  public IdentifySensorDialogFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.sensorNameTextView = finder.findRequiredViewAsType(source, R.id.sensor_name_text_view, "field 'sensorNameTextView'", KeenTextView.class);
    target.titleTextView = finder.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", KeenTextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.findsmartvents_button_cancel, "method 'onCancelClick'");
    cancelButton = view;
    // The debouncing listener filters out rapid repeat clicks, so a double tap does not call
    // onCancelClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sensorNameTextView = null;
    target.titleTextView = null;

    // Removing the listener drops the anonymous class's hold on the target.
    cancelButton.setOnClickListener(null);
    cancelButton = null;

    this.target = null;
  }
}
