/*
 * Shows a dialog that cannot be cancelled, holding an HvacModeView. When the view reports a new
 * mode, the dialog sends an update request for the current user's default home. The request
 * carries only the HVAC mode. On success, the home returned by the server updates the cached
 * default home and the dialog dismisses itself. On failure, an error alert appears and the dialog
 * stays open. Callers can register a dismiss listener, which runs after the base dismissal.
 */
package com.solralor.keen.features.home;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;

import butterknife.BindView;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.customviews.HvacModeView;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.UpdateHomeRequestClass;
import com.solralor.keen.features.BaseDialogFragment;
import com.solralor.keen.utils.DialogUtil;
import com.solralor.keen.utils.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SetHvacModeDialogFragment extends BaseDialogFragment implements HvacModeView.HvacModeViewListener {

    public static final String TAG = "SetHvacModeDialogFragment";

    @BindView(R.id.sethvacmode_hvacmodeview)
    HvacModeView hvacModeView;

    private DialogInterface.OnDismissListener onDismissListener;

    public static SetHvacModeDialogFragment newInstance() {

        return new SetHvacModeDialogFragment();
    }

    @Override
    protected void layoutCreated() {
        // Back presses and outside touches will not cancel the dialog, so it closes through
        // dismiss(), as the success callback does.
        setCancelable(false);
        hvacModeView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.hvac_mode_off_color));
        hvacModeView.setHvacModeViewListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_set_hvac_mode;
    }

    @Override
    public void onHvacModeChanged(String hvacMode) {
        // This home is read before the request so its id can address the update; the callback's
        // parameter of the same name shadows it.
        Home home = KeenApplication.getInstance().getCurrentUser().getDefaultHome();

        Callback<Home> updateHomeCallback = new Callback<Home>() {
            @Override
            public void success(Home home, Response response) {
                // Uses the id and mode returned by the server, not the requested string, so the
                // cached home matches what was stored.
                KeenApplication.getInstance().getCurrentUser().updateDefaultHomeHvacMode(home.getId(), home.getHvacMode());
                SetHvacModeDialogFragment.this.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                DialogUtil.showErrorAlertDialog(
                        getActivity(),
                        getString(R.string.error),
                        error.getLocalizedMessage(),
                        Utils.getErrorCode(error)
                );
            }
        };

        // Only hvacMode is set on the builder, so the request names just that field.
        UpdateHomeRequestClass updateHomeRequestClass = new UpdateHomeRequestClass.Builder().hvacMode(hvacMode).build();
        KeenApplication.getInstance().getApi().updateHome(home.getId(), updateHomeRequestClass, updateHomeCallback);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The field is null until setOnDismissListener is called; the base dismissal above runs
        // either way.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
