/*
 * Base for the add-device screens: once the activity exists, it wires the troubleshoot button in
 * the subclass's layout to showTroubleshootingInstructions, which each subclass implements.
 */
package com.solralor.keen.features.devices.keenhome.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.solralor.keen.R;

public abstract class AddKeenHomeDeviceFragment extends Fragment {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is non-null only after onCreateView has returned a view, and the subclass
        // layout must contain troubleshoot_button, since neither lookup is null-checked.
        Button troubleshootButton = (Button) getView().findViewById(R.id.troubleshoot_button);
        troubleshootButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTroubleshootingInstructions();
            }
        });
    }

    protected abstract void showTroubleshootingInstructions();

}
