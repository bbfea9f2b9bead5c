/*
 * Starts the real upload once a backup file entry has been created. It logs the returned id, then
 * runs an UploadFileCallable on the drive helper's executor with the file name, the local path,
 * the helper and that id. Success and failure of the upload are delivered on the main thread to
 * UploadFileSuccessListener and UploadFileFailureListener, both built with the file name.
 */
package app.audio.task;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.elvemex.audiorecorder.record.AudioRecordFile;
import com.elvemex.audiorecorder.service.CloudBackupService;

import app.ui.theme.DriveFolderHolder;
import app.ui.theme.UploadFileCallable;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public final class CreateFileSuccessListener implements OnSuccessListener {
    public final CloudBackupService service;
    public final String fileName;
    public final AudioRecordFile recordFile;

    public CreateFileSuccessListener(CloudBackupService cloudBackupService, String str, AudioRecordFile audioRecordFile) {
        this.service = cloudBackupService;
        this.fileName = str;
        this.recordFile = audioRecordFile;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        CloudBackupService cloudBackupService = this.service;
        String str = this.fileName;
        AudioRecordFile audioRecordFile = this.recordFile;
        String str2 = (String) obj;
        StringBuilder message = new StringBuilder().append("====> on create file success : ");
        // A null id is only logged as empty text; the raw, possibly null value is still passed to
        // the callable.
        message.append(str2 == null ? "" : str2);
        timber.log.Timber.d(message.toString());
        DriveFolderHolder driveFolderHolder = cloudBackupService.mDriveServiceHelper;
        String filePath = audioRecordFile.getFilePath();
        // A recording without a path uploads from "" rather than null.
        if (filePath == null) {
            filePath = "";
        }
        // Tasks.call runs the callable off the main thread and returns a Task that completes with
        // its result or exception.
        Task call = Tasks.call(driveFolderHolder.executor, new UploadFileCallable(str, filePath, driveFolderHolder, str2));
        UploadFileSuccessListener uploadFileSuccessListener = new UploadFileSuccessListener(cloudBackupService, str);
        Executor executor = TaskExecutors.MAIN_THREAD;
        call.addOnSuccessListener(executor, uploadFileSuccessListener);
        call.addOnFailureListener(executor, new UploadFileFailureListener(cloudBackupService, str));
    }
}
