/*
 * Finishes a successful upload. It launches a coroutine in the service's scope to run
 * updateCloudBackup for the current end id, cancels the upload under that id and shows a success
 * toast with the file name.
 */
package app.audio.task;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.elvemex.audiorecorder.R;
import com.elvemex.audiorecorder.service.CloudBackupService;

import app.ui.attrs.AppUtils;

public final class UploadFileSuccessListener implements OnSuccessListener {
    public final CloudBackupService service;
    public final String fileName;

    public UploadFileSuccessListener(CloudBackupService cloudBackupService, String str) {
        this.service = cloudBackupService;
        this.fileName = str;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        String string;
        CloudBackupService cloudBackupService = this.service;
        String str = this.fileName;
        timber.log.Timber.d("====> on upload file success");
        // Start the backup update for the finished upload in the service's scope
        long fileId = cloudBackupService.getAudioEditorConnection().getEnd();
        kotlinx.coroutines.BuildersKt.launch(cloudBackupService, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> CloudBackupUpdaterKt.updateCloudBackup(cloudBackupService, fileId, continuation));
        // cancelUpload runs right after the launch without waiting for the coroutine, and reads
        // getEnd again.
        cloudBackupService.cancelUpload(cloudBackupService.getAudioEditorConnection().getEnd());
        Context applicationContext = cloudBackupService.getApplicationContext();
        string = cloudBackupService.getString(R.string.format_backup_success, str);
        AppUtils.showToast(applicationContext, string);
    }
}
