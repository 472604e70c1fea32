/*
 * Builds the app's AlertDialogs: plain messages, a sign-out path for a rejected token, the network
 * notice and a prompt to rename a device. The network notice lives in one static field shared by
 * every activity. Each show replaces the old dialog through hideNetworkError, and each dialog's
 * dismiss listener clears the field only while the field still points at that dialog. The rename
 * prompt reports through a callback interface, because the dialog closes after this method has
 * returned.
 */
package com.solralor.keen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.features.intro.IntroActivity;
import com.solralor.keen.webservice.KeenErrorHandler;

/**
 * Alert dialogs shared by the screens: errors and notices, the network error that BaseActivity
 * shows and hides as the connection changes, and the dialog that renames a device. The context
 * passed in must be an Activity.
 */
public class DialogUtil {

    /**
     * The network error dialog on screen, or null. Only one is shown at a time.
     */
    private static AlertDialog networkErrorDialog;

    private DialogUtil() {
    }

    /**
     * Shows the title and message with an OK button.
     */
    public static void showErrorAlertDialog(Context context, String title, String message) {
        // A null click listener means OK only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.OK, null)
                .show();
    }

    /**
     * As the three-argument form, for an error from the API whose HTTP status is errorCode
     * (Utils.getErrorCode). On 401 the token is no longer accepted, so closing the dialog signs
     * the user out locally and returns to the intro screen.
     */
    public static void showErrorAlertDialog(final Context context, String title, String message, int errorCode) {
        if (errorCode != KeenErrorHandler.UNAUTHORIZED) {
            showErrorAlertDialog(context, title, message);
            return;
        }
        // The dialog can't be cancelled, so back or a tap outside cannot skip the sign-out below,
        // and OK is the only way out.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The analytics sign-out and the removal of the local user both happen
                        // before the intro screen starts, so that screen opens with no user.
                        KeenAnalyticsManager.logoutUser();
                        KeenApplication.getInstance().getCurrentUser().deleteUser();
                        // Clearing the task closes every screen of the signed-out user.
                        context.startActivity(IntroActivity.newIntent(context)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                })
                .show();
    }

    /**
     * Shows the network error on the given activity, replacing one shown earlier.
     */
    public static void showNetworkError(Activity activity) {
        // Clearing the old dialog first means only the newest dialog is ever tracked.
        hideNetworkError();
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.error)
                .setMessage(R.string.no_internet_connection)
                .setPositiveButton(R.string.OK, null)
                .create();
        // The owner is recorded so that hideNetworkError can later check whether that activity
        // still exists.
        dialog.setOwnerActivity(activity);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dismissed) {
                // A replaced dialog can still be dismissed later, and this check keeps its late
                // dismiss from clearing the newer dialog's reference.
                if (networkErrorDialog == dialog) {
                    networkErrorDialog = null;
                }
            }
        });
        networkErrorDialog = dialog;
        dialog.show();
    }

    /**
     * Dismisses the network error if one is shown. A dialog whose activity is already gone went
     * with its window, so it is only forgotten.
     */
    public static void hideNetworkError() {
        AlertDialog dialog = networkErrorDialog;
        // The field is cleared before dismiss, so the dismiss listener finds a different value and
        // leaves the field alone. A second call finds null and returns.
        networkErrorDialog = null;
        if (dialog == null) {
            return;
        }
        Activity owner = dialog.getOwnerActivity();
        if (owner != null && !owner.isFinishing() && !owner.isDestroyed()) {
            dialog.dismiss();
        }
    }

    /**
     * Asks for a new name for the device, starting from its current name. Exactly one callback
     * method runs: onRename with the text entered, or onCancel when the dialog is cancelled.
     */
    public static void showRenameDeviceAlertDialog(Context context, Device device, final RenameDeviceDialogCallback callback) {
        final EditText nameEditText = new EditText(context);
        nameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        nameEditText.setSingleLine(true);
        nameEditText.setText(device.getName());
        // The cursor moves to the end of the current name, so typing adds to it.
        nameEditText.setSelection(nameEditText.getText().length());

        FrameLayout container = new FrameLayout(context);
        // The padding is 24 dp on the sides and half that on top, with the float cut down to whole
        // pixels.
        int padding = (int) Utils.dp2px(context.getResources(), 24);
        container.setPadding(padding, padding / 2, padding, 0);
        container.addView(nameEditText);

        new AlertDialog.Builder(context)
                .setTitle(R.string.rename_device)
                .setView(container)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is passed on as entered, even when it is empty or unchanged.
                        // Nothing is trimmed or checked here.
                        callback.onRename(nameEditText.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling, rather than only dismissing, sends this button down the
                        // cancel listener, the same path as back or a tap outside. So onCancel
                        // runs once whichever way the user leaves, and the OK path never reaches
                        // it.
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                })
                .show();
    }

    public interface RenameDeviceDialogCallback {
        void onRename(String name);

        void onCancel();
    }
}
