/*
 * Shows a frameless, non-cancelable dialog whose image spins endlessly around its centre.
 * BaseActivity finds it by TAG to show and hide it. The width and height given to newInstance
 * travel in the arguments Bundle.
 */
package com.solralor.keen.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.keen.R;

public class LoadingDialog extends DialogFragment {

    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";
    public static final String TAG = "LoadingDialog";

    @BindView(R.id.loadingDialog_imageview)
    ImageView loadingIV;

    private RotateAnimation rotateAnimation;

    public static LoadingDialog newInstance(int w, int h) {
        LoadingDialog loadingDialog = new LoadingDialog();

        Bundle bundle = new Bundle();
        bundle.putInt(WIDTH, w);
        bundle.putInt(HEIGHT, h);
        loadingDialog.setArguments(bundle);
        return loadingDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_loading, container, false);
        ButterKnife.bind(this, v);

        //Animation
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        loadingIV.startAnimation(rotateAnimation);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Because it is not cancelable, back presses and outside taps leave it up, and it has to
        // be dismissed from code.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.LoadingDialogStyle);
        setCancelable(false);
    }

    @Override
    public void onDestroy() {
        // Stops the endless rotation before the fragment goes away.
        loadingIV.clearAnimation();
        super.onDestroy();
    }
}
