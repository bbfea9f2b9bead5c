/*
 * Handles a failed attempt to create the backup folder for a recording. It logs the error message,
 * cancels the upload kept under the service's current end id, prints the stack trace and shows a
 * backup-error toast naming the recording's file.
 */
package app.audio.task;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.elvemex.audiorecorder.R;
import com.elvemex.audiorecorder.record.AudioRecordFile;
import com.elvemex.audiorecorder.service.CloudBackupService;

import app.ui.attrs.AppUtils;

public final class CreateAppFolderFailureListener implements OnFailureListener {
    public final CloudBackupService service;
    public final AudioRecordFile recordFile;

    public CreateAppFolderFailureListener(CloudBackupService cloudBackupService, AudioRecordFile audioRecordFile) {
        this.service = cloudBackupService;
        this.recordFile = audioRecordFile;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        String string;
        CloudBackupService cloudBackupService = this.service;
        AudioRecordFile audioRecordFile = this.recordFile;
        timber.log.Timber.d("====> on create app folder fail: " + exc.getMessage());
        // The id comes from the audio editor connection's getEnd, the same id the create-file and
        // upload listeners pass to cancelUpload.
        cloudBackupService.cancelUpload(cloudBackupService.getAudioEditorConnection().getEnd());
        exc.printStackTrace();
        Context applicationContext = cloudBackupService.getApplicationContext();
        // The file name fills the format string of the error message.
        string = cloudBackupService.getString(R.string.format_backup_error, audioRecordFile.getFileName());
        AppUtils.showToast(applicationContext, string);
    }
}
