/*
 * Finds the vent row's child views by id in the source and assigns them to its fields; a required
 * lookup fails, quoting the field name, if the view is missing or has the wrong type. The
 * add-filter prompt and the filter row are each found once and serve both as fields and as click
 * sources, calling addSmartFilter and replaceSmartFilter. The menu icon is bound as a field only,
 * because the row attaches its own click listener to it. unbind clears all of this exactly once
 * and throws on a second call.
 */
package com.solralor.keen.customviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class KeenVentView_ViewBinding<T extends KeenVentView> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the add-filter prompt.
   */
  private View view2131297055;

  /**
   * Kept so that unbind can detach the click listener from the filter row.
   */
  private View view2131297053;

  public KeenVentView_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.batteryView = finder.findRequiredViewAsType(source, R.id.vent_batteryview_battery, "field 'batteryView'", KeenBatteryView.class);
    target.nameTextView = finder.findRequiredViewAsType(source, R.id.vent_textview_name, "field 'nameTextView'", KeenTextView.class);
    target.serialNumberTextView = finder.findRequiredViewAsType(source, R.id.vent_textview_serialnumber, "field 'serialNumberTextView'", KeenTextView.class);
    target.ventDonutProgress = finder.findRequiredViewAsType(source, R.id.vent_donutprogress_vent, "field 'ventDonutProgress'", DonutProgress.class);
    target.percentTextView = finder.findRequiredViewAsType(source, R.id.vent_textview_percent, "field 'percentTextView'", KeenTextView.class);
    target.ventSeekbar = finder.findRequiredViewAsType(source, R.id.vent_seekbar_vent, "field 'ventSeekbar'", SeekBar.class);
    target.menuImageView = finder.findRequiredViewAsType(source, R.id.vent_imageview_menu, "field 'menuImageView'", ImageView.class);
    view = finder.findRequiredView(source, R.id.vent_textview_add_smart_filter, "field 'addSmartFilterTextView' and method 'addSmartFilter'");
    // castView checks the type of the view already found instead of looking it up a second time.
    target.addSmartFilterTextView = finder.castView(view, R.id.vent_textview_add_smart_filter, "field 'addSmartFilterTextView'", TextView.class);
    view2131297055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addSmartFilter();
      }
    });
    view = finder.findRequiredView(source, R.id.vent_layout_filter, "field 'filterLayout' and method 'replaceSmartFilter'");
    // Assigned without a cast because the field's type is plain View.
    target.filterLayout = view;
    view2131297053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.replaceSmartFilter();
      }
    });
    target.filterReplaceTextView = finder.findRequiredViewAsType(source, R.id.vent_textview_filter_replace, "field 'filterReplaceTextView'", TextView.class);
    target.filterReplaceImageView = finder.findRequiredViewAsType(source, R.id.vent_imageview_filter_replace, "field 'filterReplaceImageView'", ImageView.class);
    target.filterImageView = finder.findRequiredViewAsType(source, R.id.vent_imageview_filter, "field 'filterImageView'", ImageView.class);
  }

  /**
   * Clears the fields first and then the listeners, and nulls target last so that a repeat call
   * hits the guard and throws.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.batteryView = null;
    target.nameTextView = null;
    target.serialNumberTextView = null;
    target.ventDonutProgress = null;
    target.percentTextView = null;
    target.ventSeekbar = null;
    target.menuImageView = null;
    target.addSmartFilterTextView = null;
    target.filterLayout = null;
    target.filterReplaceTextView = null;
    target.filterReplaceImageView = null;
    target.filterImageView = null;

    // Removing the listeners means the two views no longer reach the row through them.
    view2131297055.setOnClickListener(null);
    view2131297055 = null;
    view2131297053.setOnClickListener(null);
    view2131297053 = null;

    this.target = null;
  }
}
