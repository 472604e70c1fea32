/*
 * Shows a warning dialog whose text depends on a unit flag passed at creation. newInstance stores
 * the flag in the fragment arguments, layoutCreated reads it back once the views are bound, and
 * the close button dismisses the dialog.
 */
package com.solralor.keen.features.home;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.features.BaseDialogFragment;

public class TemperatureWarningDialogFragment extends BaseDialogFragment {


    public static final String TAG = "TemperatureWarningDialogFragment";
    @BindView(R.id.temperaturewarning_textview_info)
    KeenTextView infoTextView;

    private final static String CELSIUS = "celcius";


    public static TemperatureWarningDialogFragment newInstance(boolean useCelsius) {
        Bundle args = new Bundle();
        // The flag is kept in the arguments Bundle rather than a field, so it survives the
        // framework recreating the fragment.
        args.putBoolean(CELSIUS, useCelsius);

        TemperatureWarningDialogFragment fragment = new TemperatureWarningDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_temperature_warning;
    }

    @Override
    protected void layoutCreated() {
        boolean useCelsius = getArguments().getBoolean(CELSIUS);

        // With Celsius, the layout's own text stays in place; only the Fahrenheit case replaces
        // it.
        if (!useCelsius){
            infoTextView.setText(R.string.not_allowing_fahrenheit_temperature);
        }
    }

    @OnClick(R.id.temperaturewarning_button_close)
    void onCloseButtonClick() {
        dismiss();
    }
}
