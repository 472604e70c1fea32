/*
 * Dialog that lets the user pick a heating or cooling mode. Each of the four buttons sets
 * selection, reports its Thermostat.HVACMode to the registered listener and dismisses. onDismiss
 * then reports OFF only when no button was pressed, so while a listener is set, closing the dialog
 * gives one callback however it happens. The listener sits in a plain field, so it must be set
 * through setHvacModeChangedListener before the user acts.
 */
package com.solralor.keen.features.home;

import android.content.DialogInterface;

import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.features.BaseDialogFragment;
import com.solralor.keen.features.nest.API.Thermostat;

public class ChangeHvacModeDialogFragment extends BaseDialogFragment {

    public static final String TAG = ChangeHvacModeDialogFragment.class.getSimpleName();

    /**
     * Optional; each notification is skipped while this is null.
     */
    private HvacModeChangedListener hvacModeChangedListener;
    /**
     * Tells onDismiss that a choice was already reported; it stays false when the dialog closes in
     * any way other than these buttons.
     */
    private boolean selection = false;

    /**
     *  Helper method to create a new ChangeHvacModeDialogFragment
     */
    public static ChangeHvacModeDialogFragment newInstance() {
        return new ChangeHvacModeDialogFragment();
    }

    public void setHvacModeChangedListener(HvacModeChangedListener hvacModeChangedListener) {
        this.hvacModeChangedListener = hvacModeChangedListener;
    }

    @OnClick(R.id.changehvacmode_button_cool)
    void onCoolButtonClick() {
        // Set before the callback and dismiss(), so that onDismiss sees the choice as already
        // reported.
        selection = true;
        if (hvacModeChangedListener != null) {
            hvacModeChangedListener.onHvacModeChanged(Thermostat.HVACMode.COOL);
        }
        dismiss();
    }

    @OnClick(R.id.changehvacmode_button_heat)
    void onHeatButtonClick() {
        selection = true;
        if (hvacModeChangedListener != null) {
            hvacModeChangedListener.onHvacModeChanged(Thermostat.HVACMode.HEAT);
        }
        dismiss();
    }

    @OnClick(R.id.changehvacmode_button_heatcool)
    void onHeatCoolButtonClick() {
        selection = true;
        if (hvacModeChangedListener != null) {
            hvacModeChangedListener.onHvacModeChanged(Thermostat.HVACMode.HEAT_AND_COOL);
        }
        dismiss();
    }

    @OnClick(R.id.changehvacmode_button_off)
    void onRemainOffButtonClick() {
        // The Off button also marks selection, so OFF is sent once here and is not repeated by
        // onDismiss.
        selection = true;
        if (hvacModeChangedListener != null) {
            hvacModeChangedListener.onHvacModeChanged(Thermostat.HVACMode.OFF);
        }
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_change_hvac_mode;
    }

    @Override
    protected void layoutCreated() {
        //Nothing to do
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        //dismissed without a selection: report HVAC mode off
        if (!selection && hvacModeChangedListener != null) {
            hvacModeChangedListener.onHvacModeChanged(Thermostat.HVACMode.OFF);
        }
    }

    /**
     * Callback interface to change the Hvac mode
     */
    public interface HvacModeChangedListener {
        /**
         * Receives the mode the user chose, or OFF when the dialog closed without a choice.
         */
        void onHvacModeChanged(Thermostat.HVACMode hvacMode);
    }
}
