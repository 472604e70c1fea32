/*
 * A settings view with two radio buttons that map to the control mode strings manual and
 * target-temperature. setControlMode shows a mode without telling the listener, by clearing
 * userSelected around its setChecked calls. Changes the user makes go through onCheckedChanged to
 * the listener as the matching mode string. Both directions use the same strings, so a mode the
 * listener reports can be passed back in unchanged.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.keen.R;

/**
 * View implementation to be used in Settings. It is for
 * configuring room by room control mode.
 */
public class KeenRoomByRoomSettingsView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {

    /**
     * False while setControlMode checks a button, so that change is not reported as the user's.
     */
    private boolean userSelected = true;

    @BindView(R.id.roombyroomsettings_radiogroup)
    RadioGroup roombyRoomSettingsRadioGroup;

    @BindView(R.id.roombyroomsettings_radiobutton_displaytemperatureonly)
    RadioButton displayTemperatureOnlyRadioButton;

    @BindView(R.id.roombyroomsettings_radiobutton_settemperaturelimit)
    RadioButton setTemperatureLimitRadioButton;

    private KeenRoomByRoomSettingsViewListener keenRoomByRoomSettingsViewListener;

    public KeenRoomByRoomSettingsView(Context context) {
        super(context);
        init(context);
    }

    public KeenRoomByRoomSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KeenRoomByRoomSettingsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The check listener is attached only after ButterKnife has bound the radio group.
     */
    private void init(Context context) {
        View view = View.inflate(context, R.layout.layout_room_by_room_settings, this);
        ButterKnife.bind(this, view);
        roombyRoomSettingsRadioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * A null controlMode changes nothing, and an unknown string checks no button.
     * target-temperature checks the limit button only when hasTemperatureLimit is true, so the
     * pair (target-temperature, false) shows display-temperature-only, the same as manual.
     */
    public void setControlMode(String controlMode, boolean hasTemperatureLimit) {
        if (controlMode != null) {
            // Cleared around setChecked so its callback, if any, is not reported to the listener.
            this.userSelected = false;
            switch (controlMode) {
                case "manual":
                    displayTemperatureOnlyRadioButton.setChecked(true);
                    break;
                case "target-temperature":
                    if (hasTemperatureLimit) {
                        setTemperatureLimitRadioButton.setChecked(true);
                    } else {
                        displayTemperatureOnlyRadioButton.setChecked(true);
                    }
                    break;
            }
            // Restored on every non-null path, including an unknown mode, so later taps are
            // reported again.
            this.userSelected = true;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Drops the change made by setControlMode.
        if (!userSelected) {
            return;
        }
        // With no listener set, the user's change is not reported.
        if (this.keenRoomByRoomSettingsViewListener != null) {
            // Any other id, such as -1 when the group is cleared, matches no case and reports
            // nothing.
            switch (id) {
                case R.id.roombyroomsettings_radiobutton_displaytemperatureonly:
                    this.keenRoomByRoomSettingsViewListener.onControlModeSelected("manual");
                    break;
                case R.id.roombyroomsettings_radiobutton_settemperaturelimit:
                    this.keenRoomByRoomSettingsViewListener.onControlModeSelected("target-temperature");
                    break;
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setKeenRoomByRoomSettingsViewListener(KeenRoomByRoomSettingsViewListener listener){
        this.keenRoomByRoomSettingsViewListener = listener;
    }

    public interface KeenRoomByRoomSettingsViewListener {
        void onControlModeSelected(String mode);
    }
}
