/*
 * Found-device row that adds a numbered prefix. The base constructor inflates
 * layout_found_vents_in_connected_devices through getLayout, so that layout must also contain the
 * orderingNumber id.
 */
package com.solralor.keen.customviews.founddevice;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.solralor.keen.R;

import java.util.Locale;

public class KeenFoundDeviceInConnectedDevicesView extends KeenFoundDeviceView {

    @BindView(R.id.orderingNumber)
    TextView orderingNumberTextView;

    public KeenFoundDeviceInConnectedDevicesView(Context context) {
        super(context);
    }

    public void setOrderingNumber(int orderingNumber) {
        // Locale.US keeps ASCII digits whatever the device locale; 3 is shown as "3.".
        orderingNumberTextView.setText(String.format(Locale.US, "%d.", orderingNumber));
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_found_vents_in_connected_devices;
    }
}
