/*
 * Template for dialog fragments: subclasses supply a layout id and a layoutCreated hook, which
 * runs after ButterKnife binding so bound views are ready. Each dialog has no title and is sized
 * on resume. It reports its dismissal to the host activity when that activity listens for it.
 */
package com.solralor.keen.features;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.solralor.keen.R;
import com.solralor.keen.utils.DeviceUtil;

public abstract class BaseDialogFragment extends DialogFragment{

    protected abstract int getLayoutId();
    protected abstract void layoutCreated();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        layoutCreated();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width is the device width less the side margin on both sides, e.g. 1080 - 2 * 48 = 984
        // px; height follows the content.
        int width = DeviceUtil.getDeviceWidth(getActivity()) - (2 * getResources().getDimensionPixelSize(R.dimen.dialog_left_right_margin));
        if(getDialog() != null){
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        // The activity is told only if it implements OnDismissListener; other activities get
        // nothing.
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    /**
     * Clears the dismiss message so a retained dialog is not dismissed when its view is destroyed.
     */
    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
