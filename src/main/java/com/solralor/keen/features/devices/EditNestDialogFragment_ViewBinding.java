/*
 * Binds the fragment's views: the constructor finds the thermostat list and the select button in
 * source and routes clicks on the button to onSelectButtonClick. unbind clears those references
 * and the click listener.
 */
package com.solralor.keen.features.devices;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class EditNestDialogFragment_ViewBinding<T extends EditNestDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the button.
   */
  private View selectButton;

  public EditNestDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.thermostatsRecyclerView = finder.findRequiredViewAsType(source, R.id.nestauthorization_recyclerview_thermostats, "field 'thermostatsRecyclerView'", RecyclerView.class);
    View view;
    view = finder.findRequiredView(source, R.id.nestauthorization_button_select, "method 'onSelectButtonClick'");
    selectButton = view;
    // DebouncingOnClickListener drops repeat clicks that come too close together, so a double tap
    // does not start the save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.thermostatsRecyclerView = null;

    selectButton.setOnClickListener(null);
    selectButton = null;

    this.target = null;
  }
}
