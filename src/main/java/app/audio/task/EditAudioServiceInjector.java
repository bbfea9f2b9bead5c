/*
 * Lets the Hilt component inject dependencies into an EditAudioService.
 */
package app.audio.task;

import com.elvemex.audiorecorder.service.EditAudioService;

public interface EditAudioServiceInjector {
    void inject(EditAudioService editAudioService);
}
