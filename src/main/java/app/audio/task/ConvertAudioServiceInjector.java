/*
 * Lets the Hilt component inject dependencies into a ConvertAudioService.
 */
package app.audio.task;

import com.elvemex.audiorecorder.service.ConvertAudioService;

public interface ConvertAudioServiceInjector {
    void inject(ConvertAudioService convertAudioService);
}
