/*
 * When a query fails, logs the message and stack trace and then still calls uploadFile for the
 * recording, so a failed query falls through to the upload path instead of ending the backup.
 */
package app.audio.task;

import com.google.android.gms.tasks.OnFailureListener;
import com.elvemex.audiorecorder.record.AudioRecordFile;
import com.elvemex.audiorecorder.service.CloudBackupService;

public final class QueryFailureListener implements OnFailureListener {
    public final CloudBackupService service;
    public final AudioRecordFile recordFile;

    public QueryFailureListener(CloudBackupService cloudBackupService, AudioRecordFile audioRecordFile) {
        this.service = cloudBackupService;
        this.recordFile = audioRecordFile;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        CloudBackupService cloudBackupService = this.service;
        AudioRecordFile audioRecordFile = this.recordFile;
        timber.log.Timber.d("=====> fail to query: " + exc.getMessage());
        exc.printStackTrace();
        // Unlike the other failure listeners, nothing is cancelled and no toast is shown.
        cloudBackupService.uploadFile(audioRecordFile);
    }
}
