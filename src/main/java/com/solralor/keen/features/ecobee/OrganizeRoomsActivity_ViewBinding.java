/*
 * Connects OrganizeRoomsActivity to its layout: the constructor finds the recycler view for the
 * activity's field and makes the done button call done(), and the required lookups throw if an id
 * is absent. unbind undoes both and clears target, so a second call throws IllegalStateException.
 */
package com.solralor.keen.features.ecobee;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class OrganizeRoomsActivity_ViewBinding<T extends OrganizeRoomsActivity> implements Unbinder {
  protected T target;

  private View view2131689687;

  public OrganizeRoomsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.organize_recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.organize_rooms_button_done, "method 'done'");
    view2131689687 = view;
    // DebouncingOnClickListener ignores further clicks until the next main-loop turn, so a quick
    // double tap calls done once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.done();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    view2131689687.setOnClickListener(null);
    view2131689687 = null;

    this.target = null;
  }
}
