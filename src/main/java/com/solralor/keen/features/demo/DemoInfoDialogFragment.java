/*
 * Shows a dialog with a title and message supplied by the caller, closed by its close button.
 * newInstance stores both strings in the arguments, and layoutCreated copies them into the two
 * bound text views.
 */
package com.solralor.keen.features.demo;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.features.BaseDialogFragment;

public class DemoInfoDialogFragment extends BaseDialogFragment {

    public static final String TAG = DemoInfoDialogFragment.class.getSimpleName();

    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    @BindView(R.id.demoinfo_textview_title)
    KeenTextView titleTextView;
    @BindView(R.id.demoinfo_textview_message)
    KeenTextView messageTextView;

    public static DemoInfoDialogFragment newInstance(String title, String message) {
        Bundle bundle = new Bundle();
        DemoInfoDialogFragment fragment = new DemoInfoDialogFragment();
        bundle.putString(TITLE, title);
        bundle.putString(MESSAGE, message);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_demo_info;
    }

    /**
     * Reads the arguments set by newInstance; both text views must already be bound here, since
     * they are used directly.
     */
    @Override
    protected void layoutCreated() {
        Bundle bundle = getArguments();
        titleTextView.setText(bundle.getString(TITLE));
        messageTextView.setText(bundle.getString(MESSAGE));
    }

    @OnClick(R.id.demoinfo_button_close)
    void onCloseButtonClick() {
        dismiss();
    }
}
