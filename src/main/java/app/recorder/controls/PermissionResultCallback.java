/*
 * Handles the result of a multi-permission request for the recorder screen. If record permissions
 * are still missing, any open confirm dialog is dismissed and replaced by a cancelable one whose
 * listener is a retry handler. If they are held, it clicks the pause icon programmatically so that
 * button's own handler runs.
 */
package app.recorder.controls;

import android.app.Dialog;

import com.elvemex.audiorecorder.R;

import app.splash.dialog.ConfirmDialog;

import java.util.Map;

public final class PermissionResultCallback implements androidx.activity.result.ActivityResultCallback<Map<String, Boolean>> {
    public final RecorderFragment fragment;

    public PermissionResultCallback(RecorderFragment recorderFragment) {
        this.fragment = recorderFragment;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> obj) {
        RecorderFragment recorderFragment = this.fragment;
        // The granted map is ignored; the fragment re-checks permissions itself, so a partial
        // grant is judged by its own rule.
        if (!recorderFragment.hasRecordPermissions()) {
            Dialog dialog = recorderFragment.confirmDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            recorderFragment.confirmDialog = null;
            androidx.fragment.app.FragmentActivity activity = recorderFragment.requireActivity();
            String title = activity.getString(R.string.title_permission_required);
            String message = activity.getString(R.string.title_permission_required);
            PermissionRetryListener listener = new PermissionRetryListener(recorderFragment);
            ConfirmDialog confirmDialog = new ConfirmDialog(activity, title, message, null, null, null, false, false, false, null, listener,
                    null);
            confirmDialog.setCancelable(true);
            confirmDialog.show();
            // Kept on the fragment so the next denial can dismiss this dialog before showing
            // another, and only one stays open.
            recorderFragment.confirmDialog = confirmDialog;
        } else {
            recorderFragment.getBinding().iconPause.performClick();
        }
    }
}
