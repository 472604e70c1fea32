/*
 * Shows one smart vent as a row and passes the user's actions on it to a KeenVentViewListener.
 * setDevice fills the views from a Device and keeps that device, and each callback later sends its
 * id. The user acts through the seekbar, the overflow menu, the add-filter prompt and the filter
 * row. Moving the seekbar updates the percent label as it goes, but the listener hears only the
 * value at release. Whether the filter needs replacing is worked out when the vent is set and kept
 * for a later tap on the filter row.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.utils.Utils;

public class KeenVentView extends LinearLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, DeviceView {

  private static final String TAG = "KeenVentView";
  private static final String PERCENT = "%";

  @BindView(R.id.vent_batteryview_battery) KeenBatteryView batteryView;
  @BindView(R.id.vent_textview_name) KeenTextView nameTextView;
  @BindView(R.id.vent_textview_serialnumber) KeenTextView serialNumberTextView;
  @BindView(R.id.vent_donutprogress_vent) DonutProgress ventDonutProgress;
  @BindView(R.id.vent_textview_percent) KeenTextView percentTextView;
  @BindView(R.id.vent_seekbar_vent) SeekBar ventSeekbar;
  @BindView(R.id.vent_imageview_menu) ImageView menuImageView;
  @BindView(R.id.vent_textview_add_smart_filter) TextView addSmartFilterTextView;
  @BindView(R.id.vent_layout_filter) View filterLayout;
  @BindView(R.id.vent_textview_filter_replace) TextView filterReplaceTextView;
  @BindView(R.id.vent_imageview_filter_replace) ImageView filterReplaceImageView;
  @BindView(R.id.vent_imageview_filter) ImageView filterImageView;

  private KeenVentViewListener keenVentViewListener;
  private Device vent;
  private boolean filterNeedsToBeReplaced;

  public KeenVentView(Context context) {
    super(context);
    init(context, null, 0);
  }

  public KeenVentView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, null, 0);
  }

  public KeenVentView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, null, 0);
  }

  /**
   * Inflates the layout with this view as its parent and binds the fields and the two filter click
   * handlers. This view then listens to the seekbar and the menu icon itself, so onClick only ever
   * receives taps on the menu icon.
   */
  private void init(Context context, AttributeSet attrs, int defStyle) {
    View rootView = View.inflate(context, R.layout.layout_vent, this);
    ButterKnife.bind(this, rootView);
    ventSeekbar.setOnSeekBarChangeListener(this);
    menuImageView.setOnClickListener(this);
  }

  @Override
  public void setDevice(Device vent) {
    setVent(vent);
    // Each row gets a view id from the hash of its device id, so the same device gets the same id
    // every time it is set.
    setId(vent.getId().hashCode());
  }

  @Override
  public Device getDevice() {
    return vent;
  }

  /**
   * Must run before any callback, since each callback reads the vent's id. Setting the seekbar can
   * also fire onProgressChanged, which writes the same percent label.
   */
  private void setVent(Device vent) {
    this.vent = vent;
    nameTextView.setText(vent.getName());
    serialNumberTextView.setText(vent.getSerialNumber());
    ventDonutProgress.setProgress(vent.getActualLevel());
    ventSeekbar.setProgress(vent.getTargetLevel());
    percentTextView.setText(vent.getTargetLevel() + PERCENT);

    Integer percentage = vent.getBatteryPct();
    // A null battery reading leaves the previous percentage on screen, while the connected state
    // is refreshed every time.
    if (percentage != null) {
      batteryView.setPercentage(percentage);
    }

    batteryView.setConnected(vent.isConnected());

    // With no filter, the filter row is hidden and the add prompt is shown instead. With a filter
    // the two swap, and the stored flag picks the icon, the text colour and the tint.
    if (vent.getFilter() == null) {
      filterLayout.setVisibility(View.GONE);
      addSmartFilterTextView.setVisibility(View.VISIBLE);
    } else {
      filterLayout.setVisibility(View.VISIBLE);
      addSmartFilterTextView.setVisibility(View.GONE);
      filterNeedsToBeReplaced = Utils.doesFilterNeedToBeReplaced(vent.getFilter());
      // The icon's drawable is mutated first, so its tint stays on this row.
      if (filterNeedsToBeReplaced) {
        filterReplaceImageView.setImageResource(R.drawable.ic_no_hub);
        filterReplaceTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
        DrawableCompat.setTint(filterImageView.getDrawable().mutate(), ContextCompat.getColor(getContext(), R.color.orange));
      } else {
        filterReplaceImageView.setImageResource(R.drawable.ic_smart_filter_reset);
        filterReplaceTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_grey_text_color));
        // Clearing the tint list returns the icon to its untinted look if an earlier setVent on
        // this row tinted it orange.
        DrawableCompat.setTintList(filterImageView.getDrawable().mutate(), null);
      }
    }
  }

  public void setListener(KeenVentViewListener keenVentViewListener) {
    this.keenVentViewListener = keenVentViewListener;
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Disabling this layout does not disable its children, so the seekbar and the menu icon are
    // switched off explicitly.
    super.setEnabled(enabled);
    ventSeekbar.setEnabled(enabled);
    menuImageView.setEnabled(enabled);
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Runs for user drags and for setProgress alike, so during a drag from 40 to 75 the label
    // follows each step.
    percentTextView.setText(progress + PERCENT);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // Only the value at release is sent, so a drag from 40 to 75 gives one call with 75 rather
    // than one call per step.
    if (keenVentViewListener != null) {
      keenVentViewListener.onSeekbarChanged(vent.getId(), seekBar.getProgress());
    }
  }

  @Override
  public void onClick(View view) {
    if (keenVentViewListener != null) {

      // A new popup is built on each tap. The listener is checked again when an item is picked,
      // because it may change while the menu is open.
      PopupMenu popup = new PopupMenu(getContext(), view);
      popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
          if (keenVentViewListener != null) {

            switch (item.getItemId()) {
              case R.id.action_edit_device_name:
                keenVentViewListener.onEditDeviceName(vent.getId());
                break;
              case R.id.action_identify_smart_vent:
                keenVentViewListener.onIdentifySmartVent(vent);
                break;
              case R.id.action_delete_from_room:
                keenVentViewListener.onDeleteFromRoom(vent.getId());
                break;
              case R.id.action_delete_from_system:
                keenVentViewListener.onDeleteFromSystem(vent.getId());
                break;
              case R.id.action_delete_filter:
                keenVentViewListener.onDeleteSmartFilter(vent.getId());
                break;
            }

          }
          return false;
        }
      });
      popup.inflate(R.menu.menu_vent);
      // Before the menu is shown, the delete-from-system item is painted red and the delete-filter
      // item is hidden for a vent with no filter.
      Utils.paintMenuItemToRed(getContext(), popup.getMenu().findItem(R.id.action_delete_from_system));
      popup.getMenu().findItem(R.id.action_delete_filter).setVisible(vent.getFilter() != null);
      popup.show();
    }
  }

  @OnClick(R.id.vent_textview_add_smart_filter) public void addSmartFilter() {
    if (keenVentViewListener != null) {
      keenVentViewListener.onAddSmartFilter(vent.getId());
    }
  }

  @OnClick(R.id.vent_layout_filter) public void replaceSmartFilter() {
    if (keenVentViewListener != null) {
      // Sends the flag computed in setVent, so the handler can tell a filter flagged for
      // replacement from one that is not.
      keenVentViewListener.onReplaceSmartFilter(vent.getId(), filterNeedsToBeReplaced);
    }
  }

  public interface KeenVentViewListener {
    void onEditDeviceName(String ventId);

    void onIdentifySmartVent(Device vent);

    void onDeleteFromRoom(String ventId);

    void onDeleteFromSystem(String ventId);

    void onDeleteSmartFilter(String ventId);

    void onSeekbarChanged(String ventId, int percentage);

    void onAddSmartFilter(String ventId);

    void onReplaceSmartFilter(String ventId, boolean needsToBeReplaced);
  }
}
