/*
 * Shows a dialog that asks the user to wake up a given sensor, naming it in both the title and the
 * instruction text. newInstance puts the device parcel into the fragment arguments, and onCreate
 * reads it back into deviceDto. layoutCreated then fills both text views from deviceDto's name.
 * onResume sizes the window to the screen minus margins, and the cancel button dismisses the
 * dialog.
 */
package com.solralor.keen.features.keenhome;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.datatypes.dto.DeviceDto;
import com.solralor.keen.datatypes.dto.DeviceDtoParcel;
import com.solralor.keen.features.BaseDialogFragment;
import com.solralor.keen.utils.DeviceUtil;
import com.solralor.keen.utils.tag.ClassTag;

public class IdentifySensorDialogFragment extends BaseDialogFragment {
  public static final String TAG = new ClassTag(IdentifySensorDialogFragment.class).toString();
  private static final String DEVICE_DTO = "DEVICE_DTO";

  /**
   * The device is passed through the arguments Bundle rather than a field, because Android
   * restores arguments when it recreates the fragment.
   */
  public static IdentifySensorDialogFragment newInstance(DeviceDtoParcel deviceDtoParcel) {
    IdentifySensorDialogFragment fragment = new IdentifySensorDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable(DEVICE_DTO, deviceDtoParcel);
    fragment.setArguments(bundle);
    return fragment;
  }

  @BindView(R.id.title_text_view)
  KeenTextView titleTextView;

  @BindView(R.id.sensor_name_text_view)
  KeenTextView sensorNameTextView;

  private DeviceDto deviceDto;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fragment must be built through newInstance, since layoutCreated reads
    // deviceDto.getName() with no null check.
    Bundle bundle = getArguments();
    if (bundle != null) {
      deviceDto = bundle.getParcelable(DEVICE_DTO);
    }
  }

  @Override
  protected void layoutCreated() {
    // A transparent window background lets only the dialog layout's own drawing show instead of
    // the default window frame.
    if (getDialog().getWindow() != null) {
      getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    Context context = getContext();
    if (context != null) {
      // Each string resource is a format string whose placeholder receives the device name. The
      // texts are left unset when the fragment has no context.
      String titleText = String.format(context.getString(R.string.wake_up_your_sensor), deviceDto.getName());
      titleTextView.setText(titleText);

      String sensorNameText = String.format(context.getString(R.string.identify_sensor_instruction_2), deviceDto.getName());
      sensorNameTextView.setText(sensorNameText);
    }
  }

  @OnClick(R.id.findsmartvents_button_cancel)
  void onCancelClick() {
    // The state-loss variant dismisses without throwing even if the click arrives after the
    // activity has saved its state.
    dismissAllowingStateLoss();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Width takes the left/right margin off each side and height the top/bottom one. Example:
    // 1080 px wide with a 48 px margin gives 1080 - 96 = 984 px.
    int dialogWidth = DeviceUtil.getDeviceWidth(getActivity()) - getResources().getDimensionPixelSize(R.dimen.dialog_left_right_margin) * 2;
    int dialogHeight = DeviceUtil.getDeviceHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.dialog_top_bottom_margin) * 2;
    // The window can be null, so the size computed above is applied only when one exists.
    if (getDialog().getWindow() != null) {
      getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_identify_sensor;
  }
}
