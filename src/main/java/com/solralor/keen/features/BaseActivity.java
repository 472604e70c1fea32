/*
 * Gives subclasses a single tagged loading dialog and a network-error dialog driven by local
 * broadcasts. While resumed, it listens for "ConnectionReceiver" broadcasts and shows or hides the
 * network error according to their isConnected extra. Screen size is read once and cached for the
 * loading dialog.
 */
package com.solralor.keen.features;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.solralor.keen.dialogs.LoadingDialog;
import com.solralor.keen.utils.DialogUtil;

public class BaseActivity extends AppCompatActivity {

    private final static String TAG = "BaseActivity";
    private Resources res;
    private int width;
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Any dialog already under the tag is dismissed first, then a fresh one is added under the
     * same tag.
     */
    public void showLoadingDialog() {
        LoadingDialog dialog = (LoadingDialog) getSupportFragmentManager().findFragmentByTag(LoadingDialog.TAG);
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        LoadingDialog.newInstance(getScreenWidth(), getScreenHeight()).show(getSupportFragmentManager(), LoadingDialog.TAG);
    }

    public void hideLoadingDialog() {
        LoadingDialog dialog = (LoadingDialog) getSupportFragmentManager().findFragmentByTag(LoadingDialog.TAG);
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Zero means not yet read; the first call caches the display width in pixels for this activity
     * instance.
     */
    private int getScreenWidth() {
        if (res == null) {
            res = getResources();
        }
        if (width == 0) {
            width = res.getDisplayMetrics().widthPixels;
        }
        return width;
    }

    private int getScreenHeight() {
        if (res == null) {
            res = getResources();
        }
        if (height == 0) {
            height = res.getDisplayMetrics().heightPixels;
        }
        return height;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so only a resumed activity reacts to
        // connectivity broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(noConnection,new IntentFilter("ConnectionReceiver"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(noConnection);
        super.onPause();
    }

    public boolean isConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // False when there is no active network; true while connecting as well as once connected.
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    protected void showNetworkError() {
        DialogUtil.showNetworkError(this);
    }

    private final BroadcastReceiver noConnection = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing isConnected extra defaults to false and shows the network error.
            if (intent.getBooleanExtra("isConnected", false)) {
                DialogUtil.hideNetworkError();
            } else {
                showNetworkError();
            }
        }
    };
}
