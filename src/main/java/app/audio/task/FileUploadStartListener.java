/*
 * Success callback that ignores its task result and continues the backup by uploading the
 * recording into the folder id captured at construction, through uploadToFolder.
 */
package app.audio.task;

import com.google.android.gms.tasks.OnSuccessListener;
import com.elvemex.audiorecorder.record.AudioRecordFile;
import com.elvemex.audiorecorder.service.CloudBackupService;

public final class FileUploadStartListener implements OnSuccessListener {
    public final CloudBackupService service;
    public final String folderId;
    public final AudioRecordFile recordFile;

    public FileUploadStartListener(CloudBackupService cloudBackupService, String str, AudioRecordFile audioRecordFile) {
        this.service = cloudBackupService;
        this.folderId = str;
        this.recordFile = audioRecordFile;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        CloudBackupService cloudBackupService = this.service;
        String str = this.folderId;
        AudioRecordFile audioRecordFile = this.recordFile;
        // Because the result is unused, the folder id must be known when the listener is built;
        // CreateAppFolderSuccessListener ends with the same call.
        cloudBackupService.uploadToFolder(str, audioRecordFile);
    }
}
