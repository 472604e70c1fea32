/*
 * Wraps an inflated popup view: the constructor finds the checkbox and the dismiss button and
 * wires them to the Callback, which setCallback supplies afterwards. Each check change and each
 * dismiss tap is forwarded at once, and nothing is stored here.
 */
package com.solralor.keen.schedule.welcome;

import android.view.View;
import android.widget.CompoundButton;

import com.solralor.keen.R;

/**
 * Welcome text for the schedule editor. Checking "never show again" and unchecking it are told to
 * the callback at once; the dismiss button asks the callback to close the popup.
 */
public class WelcomePopup implements CompoundButton.OnCheckedChangeListener {
    private Callback callback;

    public interface Callback {
        void onWelcomePopupShowAgainSelected();

        void onWelcomePopupNeverShowAgainSelected();

        void onWelcomePopupDismissSelected();
    }

    public WelcomePopup(View view) {
        CompoundButton neverShowAgainCheckbox =
                (CompoundButton) view.findViewById(R.id.never_show_again_checkbox);
        // Registered before any callback exists, so a change made before setCallback is dropped by
        // the null check in onCheckedChanged.
        neverShowAgainCheckbox.setOnCheckedChangeListener(this);

        view.findViewById(R.id.dismiss_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the tap does nothing; the popup does not close itself.
                if (callback != null) {
                    callback.onWelcomePopupDismissSelected();
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (callback == null) {
            return;
        }
        if (isChecked) {
            callback.onWelcomePopupNeverShowAgainSelected();
        } else {
            callback.onWelcomePopupShowAgainSelected();
        }
    }
}
