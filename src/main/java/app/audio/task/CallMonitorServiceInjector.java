/*
 * Lets the Hilt component inject dependencies into a CallMonitorService.
 */
package app.audio.task;

import com.elvemex.audiorecorder.service.CallMonitorService;

public interface CallMonitorServiceInjector {
    void inject(CallMonitorService callMonitorService);
}
