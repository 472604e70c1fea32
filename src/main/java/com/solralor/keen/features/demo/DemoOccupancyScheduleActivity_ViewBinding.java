/*
 * Binds DemoOccupancyScheduleActivity's eight schedule checkboxes to its fields and routes
 * save-button clicks to onSaveButtonClick. The checkboxes get no listeners, so their state is only
 * read or set by the activity. The save button has no field on the activity and is held here only
 * for unbind. unbind clears the fields, detaches the save listener and then drops target, after
 * which another unbind throws IllegalStateException.
 */
package com.solralor.keen.features.demo;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class DemoOccupancyScheduleActivity_ViewBinding<T extends DemoOccupancyScheduleActivity> implements Unbinder {
  protected T target;

  /**
   * The save button, kept only for removing its listener in unbind.
   */
  private View view2131296879;

  public DemoOccupancyScheduleActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup is typed as CheckBox, so a view of another type with one of these ids is
    // rejected here.
    target.scheduleWeekNightCheckbox = finder.findRequiredViewAsType(source, R.id.schedule_checkbox_weeknight, "field 'scheduleWeekNightCheckbox'", CheckBox.class);
    target.scheduleWeekendNightCheckbox = finder.findRequiredViewAsType(source, R.id.schedule_checkbox_weekendnight, "field 'scheduleWeekendNightCheckbox'", CheckBox.class);
    target.scheduleWeekMorningCheckbox = finder.findRequiredViewAsType(source, R.id.schedule_checkbox_weekmorning, "field 'scheduleWeekMorningCheckbox'", CheckBox.class);
    target.scheduleWeekendMorningCheckbox = finder.findRequiredViewAsType(source, R.id.schedule_checkbox_weekendmorning, "field 'scheduleWeekendMorningCheckbox'", CheckBox.class);
    target.scheduleWeekNoonCheckbox = finder.findRequiredViewAsType(source, R.id.schedule_checkbox_weeknoon, "field 'scheduleWeekNoonCheckbox'", CheckBox.class);
    target.scheduleWeekendNoonCheckbox = finder.findRequiredViewAsType(source, R.id.schedule_checkbox_weekendnoon, "field 'scheduleWeekendNoonCheckbox'", CheckBox.class);
    target.scheduleWeekEveningCheckbox = finder.findRequiredViewAsType(source, R.id.schedule_checkbox_weekevening, "field 'scheduleWeekEveningCheckbox'", CheckBox.class);
    target.scheduleWeekendEveningCheckbox = finder.findRequiredViewAsType(source, R.id.schedule_checkbox_weekendevening, "field 'scheduleWeekendEveningCheckbox'", CheckBox.class);
    // The description names only the method, because the save button has no field on the activity.
    view = finder.findRequiredView(source, R.id.schedule_button_save, "method 'onSaveButtonClick'");
    view2131296879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.scheduleWeekNightCheckbox = null;
    target.scheduleWeekendNightCheckbox = null;
    target.scheduleWeekMorningCheckbox = null;
    target.scheduleWeekendMorningCheckbox = null;
    target.scheduleWeekNoonCheckbox = null;
    target.scheduleWeekendNoonCheckbox = null;
    target.scheduleWeekEveningCheckbox = null;
    target.scheduleWeekendEveningCheckbox = null;

    // Detached before the reference is dropped, so the button no longer points back into the
    // activity.
    view2131296879.setOnClickListener(null);
    view2131296879 = null;

    this.target = null;
  }
}
