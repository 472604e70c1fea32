/*
 * Connects an HvacModeView to its inflated layout: it looks up the radio group and three buttons
 * by id and makes each button's click call the matching handler on the target. The button views
 * are kept in their own fields so that unbind can detach the click listeners after clearing the
 * target's fields. A second unbind throws IllegalStateException because target is already null.
 */
package com.solralor.keen.customviews;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class HvacModeView_ViewBinding<T extends HvacModeView> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view; the same holds for the two
   * fields below.
   */
  private View coolingClickedView;

  private View offClickedView;

  private View heatingClickedView;

  public HvacModeView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.radioGroup = finder.findRequiredViewAsType(source, R.id.hvacmode_radiogroup, "field 'radioGroup'", RadioGroup.class);
    // Uses findRequiredView and then castView, rather than one typed lookup, because the same
    // untyped view also gets the click listener; the message names both the field and the method.
    View view = finder.findRequiredView(source, R.id.hvacmode_radiobutton_cooling, "field 'coolingRadioButton' and method 'onCoolingChecked'");
    target.coolingRadioButton = finder.castView(view, R.id.hvacmode_radiobutton_cooling, "field 'coolingRadioButton'", KeenRadioButton.class);
    coolingClickedView = view;
    // DebouncingOnClickListener drops a repeat click that arrives right after another, then
    // doClick forwards to the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCoolingChecked();
      }
    });
    view = finder.findRequiredView(source, R.id.hvacmode_radiobutton_off, "field 'offRadioButton' and method 'onOffChecked'");
    target.offRadioButton = finder.castView(view, R.id.hvacmode_radiobutton_off, "field 'offRadioButton'", KeenRadioButton.class);
    offClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOffChecked();
      }
    });
    view = finder.findRequiredView(source, R.id.hvacmode_radiobutton_heating, "field 'heatingRadioButton' and method 'onHeatingChecked'");
    target.heatingRadioButton = finder.castView(view, R.id.hvacmode_radiobutton_heating, "field 'heatingRadioButton'", KeenRadioButton.class);
    heatingClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHeatingChecked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioGroup = null;
    target.coolingRadioButton = null;
    target.offRadioButton = null;
    target.heatingRadioButton = null;

    // Removing the listeners stops later clicks from calling handlers on a target the binding has
    // let go.
    coolingClickedView.setOnClickListener(null);
    coolingClickedView = null;
    offClickedView.setOnClickListener(null);
    offClickedView = null;
    heatingClickedView.setOnClickListener(null);
    heatingClickedView = null;

    this.target = null;
  }
}
