/*
 * Dialog that asks the user to approve or reject an away-mode change and reports the answer as a
 * boolean to HvacAwayModeListener. Yes reports true and Cancel reports false. onDismiss reports
 * false only when neither button was pressed, so while a listener is set each dismissal produces
 * one answer.
 */
package com.solralor.keen.features.home;

import android.content.DialogInterface;

import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.features.BaseDialogFragment;

public class HvacAwayModeDialogFragment extends BaseDialogFragment {

    public static final String TAG = HvacAwayModeDialogFragment.class.getSimpleName();

    private HvacAwayModeListener hvacAwayModeListener;
    /**
     * Records that a button already reported, which keeps onDismiss from sending a second false
     * after Cancel or a false after Yes.
     */
    private boolean selection = false;

    /**
     * Helper method to create a new HvacAwayModeDialogFragment
     */
    public static HvacAwayModeDialogFragment newInstance() {
        return new HvacAwayModeDialogFragment();
    }

    public void setHvacAwayModeListener(HvacAwayModeListener hvacAwayModeListener) {
        this.hvacAwayModeListener = hvacAwayModeListener;
    }

    @OnClick(R.id.hvacawaymode_button_yes)
    void onYesButtonClick() {
        selection = true;
        if (hvacAwayModeListener != null) {
            // The only path that reports approval; every other way out of the dialog reports
            // false.
            hvacAwayModeListener.onButtonClick(true);
        }
        dismiss();
    }

    @OnClick(R.id.hvacawaymode_button_cancel)
    void onCancelButtonClick() {
        // Cancel also sets selection, so its false is sent once here and not again from onDismiss.
        selection = true;
        if (hvacAwayModeListener != null) {
            hvacAwayModeListener.onButtonClick(false);
        }
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_hvac_away_mode;
    }

    @Override
    protected void layoutCreated() {
        //Nothing to do
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        //dismissed without a button press counts as a rejection
        if (!selection && hvacAwayModeListener != null) {
            hvacAwayModeListener.onButtonClick(false);
        }
    }

    /**
     * Callback interface to notify user approval/reject of Hvac away mode change
     */
    public interface HvacAwayModeListener {
        /**
         * isApproved is true only when the Yes button was pressed.
         */
        void onButtonClick(boolean isApproved);
    }
}
