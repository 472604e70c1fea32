/*
 * Dialog describing a third-party hub. newInstance stores a parcelable HubType in the arguments,
 * and layoutCreated reads it back into a field and fills in the title and body. The open-app
 * button launches a VIEW intent for the type's Android URL and then dismisses the dialog; the
 * close button only dismisses it.
 */
package com.solralor.keen.features.intro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.datatypes.HubType;
import com.solralor.keen.features.BaseDialogFragment;

public class KeenThirdPartyHubDialogFragment extends BaseDialogFragment {
    public static final String TAG = "KeenThirdPartyHubDialogFragment";

    private static final String HUB_TYPE = "hub";

    @BindView(R.id.keenThirdPartyHub_textview_title)
    KeenTextView title;
    @BindView(R.id.keenThirdPartyHub_textview_message)
    KeenTextView message;

    private HubType hubType;

    public KeenThirdPartyHubDialogFragment(){

    }

    public static DialogFragment newInstance(HubType hubType){
        Bundle args = new Bundle();
        args.putParcelable(HUB_TYPE, hubType);

        DialogFragment fragment = new KeenThirdPartyHubDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_keen_third_party_hub;
    }

    @Override
    protected void layoutCreated() {
        // The field set here is also what onOpenAppButtonClick reads, so layoutCreated must run
        // before that click.
        hubType = getArguments().getParcelable(HUB_TYPE);

        title.setText(hubType.getTitle());
        message.setText(hubType.getBody());
    }

    @OnClick(R.id.keenThirdPartyHub_button_close)
    void onCloseButtonClick(){
        dismiss();
    }

    @OnClick(R.id.keenThirdPartyHub_button_openapp)
    void onOpenAppButtonClick(){
        // ACTION_VIEW lets the system choose an app that handles the URL, and the dialog is
        // dismissed after the activity is started.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(hubType.getAndroidUrl())));
        dismiss();
    }
}
