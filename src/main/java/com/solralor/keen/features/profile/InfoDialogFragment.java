/*
 * Shows a small dialog with a title, a message and a close button. newInstance puts both strings
 * into the fragment's arguments, which Android keeps when the fragment is recreated, and
 * layoutCreated reads them back into the two bound text views. The close button dismisses the
 * dialog, and getLayoutId supplies dialog_info as the layout.
 */
package com.solralor.keen.features.profile;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.features.BaseDialogFragment;

public class InfoDialogFragment extends BaseDialogFragment {

    public static final String TAG = "InfoDialogFragment";

    private static final String TITLE = "title";
    private static final String MESSAGE = "message";

    /**
     * Use this instead of the constructor, because layoutCreated expects the arguments that only
     * this method sets.
     */
    public static InfoDialogFragment newInstance(String title, String message) {
        InfoDialogFragment fragment = new InfoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(MESSAGE, message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.info_textview_title)
    KeenTextView titleTextView;

    @BindView(R.id.info_textview_message)
    KeenTextView messageTextView;

    @Override
    protected void layoutCreated() {
        Bundle arguments = getArguments();
        titleTextView.setText(arguments.getString(TITLE));
        messageTextView.setText(arguments.getString(MESSAGE));
    }

    @OnClick(R.id.info_button_close)
    void onCloseButtonClick() {
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_info;
    }
}
