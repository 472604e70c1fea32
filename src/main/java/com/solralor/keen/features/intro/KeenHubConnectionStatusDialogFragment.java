/*
 * Dialog that reports whether a hub is connected and offers one next step. The flag goes in
 * through newInstance as a fragment argument. layoutCreated reads it back to choose the title,
 * image, message and button text, and keeps it in a field so a button click can pick the matching
 * MainActivity intent. layoutCreated has to run before a click for the field to hold the
 * argument's value.
 */
package com.solralor.keen.features.intro;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenButton;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.features.BaseDialogFragment;
import com.solralor.keen.features.home.MainActivity;

public class KeenHubConnectionStatusDialogFragment extends BaseDialogFragment {
    public static final String TAG = "KeenHubConnectionStatusDialogFragment";

    /**
     * Argument key for the connection flag: newInstance writes it and layoutCreated reads it.
     */
    private static final String HUB_STATUS = "hubStatus";

    @BindView(R.id.keenHubConnectionStatus_textview_title)
    KeenTextView titleTextView;
    @BindView(R.id.keenHubConnectionStatus_imageview_image)
    ImageView infoImageView;
    @BindView(R.id.keenHubConnectionStatus_textview_message)
    KeenTextView messageTextView;
    @BindView(R.id.keenHubConnectionStatus_button_action)
    KeenButton actionButton;

    private boolean isHubConnected;

    /**
     * Empty public constructor. Android recreates fragments through it, which is why the flag
     * travels in the arguments bundle rather than through a constructor.
     */
    public KeenHubConnectionStatusDialogFragment(){

    }

    public static DialogFragment newInstance(boolean isHubConnected){
        Bundle args = new Bundle();
        args.putBoolean(HUB_STATUS, isHubConnected);

        DialogFragment fragment = new KeenHubConnectionStatusDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_keen_hub_connection_status;
    }

    @Override
    protected void layoutCreated() {
        // getBoolean returns false for a missing key, so a dialog without the argument shows the
        // no-bridge texts and image.
        isHubConnected = getArguments().getBoolean(HUB_STATUS);

        if (isHubConnected){
            titleTextView.setText(R.string.smart_bridge_connected);
            infoImageView.setImageResource(R.drawable.ic_big_check);
            messageTextView.setText(R.string.let_us_setup_your_smart_vent);
            actionButton.setText(R.string.next);
        }else {
            titleTextView.setText(R.string.you_need_a_bridge);
            infoImageView.setImageResource(R.drawable.ic_no_hub);
            messageTextView.setText(R.string.in_the_meantime_we_can_analyze);
            actionButton.setText(R.string.learn_more);
        }
    }

    @OnClick(R.id.keenHubConnectionStatus_button_action)
    void onActionButtonClick(){
        if (isHubConnected){
            // When connected, MainActivity is opened through the overload that takes true;
            // otherwise the one-argument overload is used. The dialog itself is not dismissed
            // here.
            startActivity(MainActivity.newIntent(getContext(), true));
        }else {
            startActivity(MainActivity.newIntent(getContext()));
        }
    }
}
