/*
 * Handles a failed upload of a backup file. It logs the message, cancels the upload kept under the
 * service's current end id, prints the stack trace and shows a backup-error toast naming the file.
 */
package app.audio.task;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.elvemex.audiorecorder.R;
import com.elvemex.audiorecorder.service.CloudBackupService;

import app.ui.attrs.AppUtils;

public final class UploadFileFailureListener implements OnFailureListener {
    public final CloudBackupService service;
    public final String fileName;

    public UploadFileFailureListener(CloudBackupService cloudBackupService, String str) {
        this.service = cloudBackupService;
        this.fileName = str;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        String string;
        CloudBackupService cloudBackupService = this.service;
        String str = this.fileName;
        timber.log.Timber.d("====> on upload file fail: " + exc.getMessage());
        // Cancelling comes first so the upload is cleared before the user sees the error.
        cloudBackupService.cancelUpload(cloudBackupService.getAudioEditorConnection().getEnd());
        exc.printStackTrace();
        Context applicationContext = cloudBackupService.getApplicationContext();
        string = cloudBackupService.getString(R.string.format_backup_error, str);
        AppUtils.showToast(applicationContext, string);
    }
}
