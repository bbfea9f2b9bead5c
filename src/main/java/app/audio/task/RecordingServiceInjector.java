/*
 * Lets the Hilt component inject dependencies into a RecordingService.
 */
package app.audio.task;

import com.elvemex.audiorecorder.service.RecordingService;

public interface RecordingServiceInjector {
    void inject(RecordingService recordingService);
}
