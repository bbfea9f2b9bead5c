package app.di;

import app.audio.task.CallMonitorServiceInjector;
import app.audio.task.CloudBackupServiceInjector;
import app.audio.task.ConvertAudioServiceInjector;
import app.audio.task.EditAudioServiceInjector;
import app.audio.task.PlayAudioServiceInjector;
import app.audio.task.RecordingServiceInjector;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Service component: one inject method per service.
 */
public abstract class ModelBase implements ServiceComponent, GeneratedComponent, CallMonitorServiceInjector,
        CloudBackupServiceInjector, ConvertAudioServiceInjector, EditAudioServiceInjector,
        PlayAudioServiceInjector, RecordingServiceInjector {
}
