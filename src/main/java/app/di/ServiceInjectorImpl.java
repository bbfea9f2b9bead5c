/*
 * Service-level component that fills each service's dependency fields from the singleton
 * component's providers. Every inject method calls get on the providers at the moment it runs, so
 * a service must be injected before it touches those fields. Several services read the same
 * providers: the repository, the preferences manager, the audio editor manager and the recording
 * connection.
 */
package app.di;

import android.app.Service;

import com.elvemex.audiorecorder.service.CallMonitorService;
import com.elvemex.audiorecorder.service.CloudBackupService;
import com.elvemex.audiorecorder.service.ConvertAudioService;
import com.elvemex.audiorecorder.service.EditAudioService;
import com.elvemex.audiorecorder.service.PlayAudioService;
import com.elvemex.audiorecorder.service.RecordingService;

import app.prefs.AppPreferences;
import app.edit.player.MediaPlayerController;

public final class ServiceInjectorImpl extends ModelBase {
    public final AppComponent singletonComponent;

    public ServiceInjectorImpl(AppComponent singletonComponent, Service service) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public void inject(CallMonitorService callMonitorService) {
        // CallMonitorService and RecordingService both take audioRecordConnection from the same
        // bindMainPLayerModelProvider.
        callMonitorService.audioRecordConnection = this.singletonComponent.bindMainPLayerModelProvider.get();
    }

    @Override
    public void inject(CloudBackupService cloudBackupService) {
        // CloudBackupService, EditAudioService and ConvertAudioService all take their editor or
        // convert connection from audioEditorManagerImplProvider.
        cloudBackupService.audioEditorConnection = this.singletonComponent.audioEditorManagerImplProvider.get();
        cloudBackupService.appRepository = this.singletonComponent.appRepositoryProvider.get();
        cloudBackupService.preferences = this.singletonComponent.preferencesManagerProvider.get();
    }

    @Override
    public void inject(PlayAudioService playAudioService) {
        // PlayAudioService receives only the audio player; no repository or preferences are set on
        // it.
        playAudioService.mPlayer = this.singletonComponent.audioPlayerProvider.get();
    }

    @Override
    public void inject(EditAudioService editAudioService) {
        editAudioService.appRepository = this.singletonComponent.appRepositoryProvider.get();
        editAudioService.appPreferences = this.singletonComponent.preferencesManagerProvider.get();
        MediaPlayerController mediaPlayerController = this.singletonComponent.mediaPlayerControllerProvider.get();
        editAudioService.audioEditorConnection = this.singletonComponent.audioEditorManagerImplProvider.get();
    }

    @Override
    public void inject(ConvertAudioService convertAudioService) {
        convertAudioService.appRepository = this.singletonComponent.appRepositoryProvider.get();
        AppPreferences appPreferences = this.singletonComponent.preferencesManagerProvider.get();
        convertAudioService.mediaConnection = this.singletonComponent.mediaPlayerControllerProvider.get();
        convertAudioService.audioConvertConnection = this.singletonComponent.audioEditorManagerImplProvider.get();
    }

    @Override
    public void inject(RecordingService recordingService) {
        // RecordingService gets its repository, preferences and recording connection from the same
        // providers the other services here use.
        recordingService.appRepository = this.singletonComponent.appRepositoryProvider.get();
        recordingService.preference = this.singletonComponent.preferencesManagerProvider.get();
        recordingService.audioRecordConnection = this.singletonComponent.bindMainPLayerModelProvider.get();
    }
}
