/*
 * Found-device row with an add checkbox, inflated from layout_found_vents_in_room via getLayout;
 * the checked state lives only in the CheckBox, which isChecked and setChecked read and write.
 */
package com.solralor.keen.customviews.founddevice;

import android.content.Context;
import android.widget.CheckBox;

import butterknife.BindView;

import com.solralor.keen.R;

public class KeenFoundDeviceInRoomView extends KeenFoundDeviceView {

    @BindView(R.id.foundvents_checkbox_add)
    CheckBox addCheckbox;

    public KeenFoundDeviceInRoomView(Context context) {
        super(context);
    }

    public boolean isChecked() {
        return addCheckbox.isChecked();
    }

    public void setChecked(boolean isChecked) {
        addCheckbox.setChecked(isChecked);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_found_vents_in_room;
    }
}
