/*
 * Connects OccupancyScheduleActivity to its layout for ButterKnife. The constructor finds the
 * eight schedule check boxes and the save button in the source, stores the boxes in the activity's
 * fields and sends debounced save clicks to onSaveButtonClick. unbind undoes this by clearing the
 * fields and the click listener. It may run only once: it throws once the target has been cleared.
 */
package com.solralor.keen.features.room;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class OccupancyScheduleActivity_ViewBinding<T extends OccupancyScheduleActivity> implements Unbinder {
  protected T target;

  /**
   * Save button, kept so unbind can remove its listener.
   */
  private View view2131296879;

  public OccupancyScheduleActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the view is absent or of another class, and the quoted
    // string names the field in that error.
    target.scheduleWeekNightCheckbox = finder.findRequiredViewAsType(source, R.id.schedule_checkbox_weeknight, "field 'scheduleWeekNightCheckbox'", CheckBox.class);
    target.scheduleWeekendNightCheckbox = finder.findRequiredViewAsType(source, R.id.schedule_checkbox_weekendnight, "field 'scheduleWeekendNightCheckbox'", CheckBox.class);
    target.scheduleWeekMorningCheckbox = finder.findRequiredViewAsType(source, R.id.schedule_checkbox_weekmorning, "field 'scheduleWeekMorningCheckbox'", CheckBox.class);
    target.scheduleWeekendMorningCheckbox = finder.findRequiredViewAsType(source, R.id.schedule_checkbox_weekendmorning, "field 'scheduleWeekendMorningCheckbox'", CheckBox.class);
    target.scheduleWeekNoonCheckbox = finder.findRequiredViewAsType(source, R.id.schedule_checkbox_weeknoon, "field 'scheduleWeekNoonCheckbox'", CheckBox.class);
    target.scheduleWeekendNoonCheckbox = finder.findRequiredViewAsType(source, R.id.schedule_checkbox_weekendnoon, "field 'scheduleWeekendNoonCheckbox'", CheckBox.class);
    target.scheduleWeekEveningCheckbox = finder.findRequiredViewAsType(source, R.id.schedule_checkbox_weekevening, "field 'scheduleWeekEveningCheckbox'", CheckBox.class);
    target.scheduleWeekendEveningCheckbox = finder.findRequiredViewAsType(source, R.id.schedule_checkbox_weekendevening, "field 'scheduleWeekendEveningCheckbox'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.schedule_button_save, "method 'onSaveButtonClick'");
    view2131296879 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap triggers onSaveButtonClick once.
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
    // target is nulled at the end of unbind, so a second call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scheduleWeekNightCheckbox = null;
    target.scheduleWeekendNightCheckbox = null;
    target.scheduleWeekMorningCheckbox = null;
    target.scheduleWeekendMorningCheckbox = null;
    target.scheduleWeekNoonCheckbox = null;
    target.scheduleWeekendNoonCheckbox = null;
    target.scheduleWeekEveningCheckbox = null;
    target.scheduleWeekendEveningCheckbox = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131296879.setOnClickListener(null);
    view2131296879 = null;

    this.target = null;
  }
}
