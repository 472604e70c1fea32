/*
 * Dialog that asks the user to confirm a change and passes a thermostat id and
 * EcobeeTemperatureCommand through to a listener when the user approves. newInstance packs the
 * title, description, id and command into the arguments Bundle. layoutCreated reads them back,
 * puts the two texts on the bound text views, and keeps the id and command in fields. Yes hands
 * the id and command to the EcobeeModeListener and dismisses. Cancel, or closing the dialog any
 * other way, sends nothing.
 */
package com.solralor.keen.features.home;

import android.content.DialogInterface;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.datatypes.EcobeeTemperatureCommand;
import com.solralor.keen.features.BaseDialogFragment;

public class EcobeeWarningDialogFragment extends BaseDialogFragment {

    public static final String TAG = EcobeeWarningDialogFragment.class.getSimpleName();

    /**
     * Bundle keys shared by newInstance, which writes them, and layoutCreated, which reads them;
     * the two sides must use the same constants.
     */
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String THERMOSTAT_ID = "thermostat_id";
    private static final String ECOBEE_COMMAND = "ecobee_command";

    @BindView(R.id.ecobeewarning_title)
    KeenTextView titleTextView;
    @BindView(R.id.ecobeewarning_description)
    KeenTextView descriptionTextView;

    /**
     * Copied from the arguments in layoutCreated and passed unchanged to the listener on Yes.
     */
    private String thermostatId;

    private EcobeeTemperatureCommand ecobeeTemperatureCommand;

    private EcobeeModeListener ecobeeModeListener;

    /**
     * Helper method to create a new EcobeeWarningDialogFragment instance with the given title, and description
     * @param title Text to display on a TextView as title
     * @param description Text to display on a TextView as a description
     * @return EcobeeWarningDialogFragment
     */
    public static EcobeeWarningDialogFragment newInstance(final String title, final String description, final String thermostatId, final EcobeeTemperatureCommand ecobeeTemperatureCommand) {
        EcobeeWarningDialogFragment fragment = new EcobeeWarningDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(DESCRIPTION, description);
        args.putString(THERMOSTAT_ID, thermostatId);
        // Stored as a Parcelable and read back with getParcelable under the same key, so the
        // command type must implement Parcelable.
        args.putParcelable(ECOBEE_COMMAND, ecobeeTemperatureCommand);
        fragment.setArguments(args);
        return fragment;
    }

    public void setEcobeeModeListener(EcobeeModeListener ecobeeModeListener) {
        this.ecobeeModeListener = ecobeeModeListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ecobee_warning;
    }

    @Override
    protected void layoutCreated() {
        // Assumes the instance came from newInstance: without arguments getArguments() returns
        // null and the reads below throw.
        Bundle arguments = getArguments();
        titleTextView.setText(arguments.getString(TITLE));
        descriptionTextView.setText(arguments.getString(DESCRIPTION));
        thermostatId = arguments.getString(THERMOSTAT_ID);
        ecobeeTemperatureCommand = arguments.getParcelable(ECOBEE_COMMAND);
    }

    @OnClick(R.id.ecobeewarning_button_yes)
    void onYesButtonClick() {
        if (ecobeeModeListener != null) {
            // Passes the id and command exactly as unpacked in layoutCreated; nothing is sent if
            // no listener was set.
            ecobeeModeListener.onUserApproveHvacModeChange(thermostatId, ecobeeTemperatureCommand);
        }
        dismiss();
    }

    @OnClick(R.id.ecobeewarning_button_cancel)
    void onCancelButtonClick() {
        // No callback here, so declining leaves the listener uninformed.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only delegates; unlike the other dialogs, dismissal sends no default answer.
        super.onDismiss(dialog);
    }

    /**
     * Callback interface to change the mode of Ecobee
     */
    public interface EcobeeModeListener {
        /**
         * Called only from the Yes button, with the values that were given to newInstance.
         */
        void onUserApproveHvacModeChange(String thermostatId, EcobeeTemperatureCommand ecobeeTemperatureCommand);
    }
}
