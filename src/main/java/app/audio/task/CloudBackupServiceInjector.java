/*
 * Lets the Hilt component inject dependencies into a CloudBackupService.
 */
package app.audio.task;

import com.elvemex.audiorecorder.service.CloudBackupService;

public interface CloudBackupServiceInjector {
    void inject(CloudBackupService cloudBackupService);
}
