/*
 * Handles the result of the splash permission request by rechecking storage permissions rather
 * than reading the result map. If they are granted, the splash activity fetches its device id.
 * Otherwise, a cancelable confirm dialog shows the permission-required title and message.
 */
package app.di;

import android.app.Dialog;

import com.elvemex.audiorecorder.R;
import com.elvemex.audiorecorder.SplashActivity;

import app.splash.dialog.ConfirmDialog;

public final class StoragePermissionCallback implements androidx.activity.result.ActivityResultCallback<java.util.Map<String, Boolean>> {
    public final SplashActivity splashActivity;

    public StoragePermissionCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void onActivityResult(java.util.Map<String, Boolean> result) {
        if (splashActivity.hasStoragePermissions()) {
            splashActivity.fetchDeviceId();
        } else {
            String title = splashActivity.getString(R.string.title_permission_required);
            String message = splashActivity.getString(R.string.msg_permission_required);
            // Besides the activity, title and message, this listener is the only non-null object
            // argument passed to the dialog.
            StoragePermissionRequester listener = new StoragePermissionRequester(splashActivity);
            Dialog dialog = new ConfirmDialog(splashActivity, title, message, null, null, null, false, false, false,
                    null, listener, null);
            dialog.setCancelable(true);
            dialog.show();
        }
    }
}
