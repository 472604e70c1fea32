/*
 * Wires the dialog's four mode buttons to their handler methods and undoes that wiring on unbind.
 * The constructor looks up each required view in source, keeps it in a field and installs a
 * DebouncingOnClickListener that forwards clicks to the target. unbind detaches all four
 * listeners, drops the references and clears target, so it may run only once.
 */
package com.solralor.keen.features.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class ChangeHvacModeDialogFragment_ViewBinding<T extends ChangeHvacModeDialogFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  /**
   * Held only so unbind can remove the listener set on this view; the same holds for the other
   * three button fields.
   */
  private View coolButtonView;

  private View heatButtonView;

  private View heatCoolButtonView;

  private View remainOffButtonView;

  public ChangeHvacModeDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView throws when an id is absent from source, so a layout missing any of these
    // buttons fails at bind time rather than on a click.
    View view;
    view = finder.findRequiredView(source, R.id.changehvacmode_button_cool, "method 'onCoolButtonClick'");
    coolButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call a handler,
    // and with it the listener callback, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoolButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.changehvacmode_button_heat, "method 'onHeatButtonClick'");
    heatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeatButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.changehvacmode_button_heatcool, "method 'onHeatCoolButtonClick'");
    heatCoolButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeatCoolButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.changehvacmode_button_off, "method 'onRemainOffButtonClick'");
    remainOffButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemainOffButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing the view fields, which were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each listener is removed before its field is nulled, so the views stop holding callbacks
    // that reference the target.
    coolButtonView.setOnClickListener(null);
    coolButtonView = null;
    heatButtonView.setOnClickListener(null);
    heatButtonView = null;
    heatCoolButtonView.setOnClickListener(null);
    heatCoolButtonView = null;
    remainOffButtonView.setOnClickListener(null);
    remainOffButtonView = null;

    this.target = null;
  }
}
