/*
 * Lets the Hilt component inject dependencies into a PlayAudioService.
 */
package app.audio.task;

import com.elvemex.audiorecorder.service.PlayAudioService;

public interface PlayAudioServiceInjector {
    void inject(PlayAudioService playAudioService);
}
