/*
 * Root of the app's object graph: the application context plus one provider per app-wide object,
 * each built lazily and then reused. The constructor only wires providers, and nothing is built
 * until a provider's get runs. At that point SwitchingProvider picks the constructor by id and
 * pulls any dependency through the other providers. MainApplication and the three receivers are
 * filled in by the inject methods, and the retained and service builders receive this component so
 * they reach the same instances.
 */
package app.di;

import android.content.ComponentName;
import android.content.Context;

import androidx.room.Room;

import com.elvemex.audiorecorder.MainApplication;
import com.elvemex.audiorecorder.database.local.AudioRecordDatabase;
import com.elvemex.audiorecorder.receiver.IncomingCallReceiver;
import com.elvemex.audiorecorder.receiver.PushNotificationReceiver;
import com.elvemex.audiorecorder.receiver.ShutDownReceiver;
import com.elvemex.audiorecorder.service.PlayAudioService;

import app.audio.repository.AudioRepository;
import app.db.migration.Migration1To3;
import app.db.migration.Migration2To3;
import app.audio.repository.AudioRepositoryImpl;
import app.audio.repository.local.LocalAudioDataSourceImpl;
import app.audio.repository.remote.ApiService;
import app.audio.repository.remote.RemoteAudioDataSourceImpl;
import app.edit.player.MediaPlayerController;
import app.edit.player.RecordRegistry;
import app.edit.player.RecorderController;
import app.playback.PlaybackManager;
import app.prefs.AppPreferences;
import app.receiver.IncomingCallReceiverInjector;
import app.receiver.PushNotificationReceiverInjector;
import app.receiver.ShutDownReceiverInjector;
import app.ui.theme.ThemeLabelProvider;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Singleton component: owns the app-wide objects and hands out the retained and service builders.
 */
public final class AppComponent implements GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint, IncomingCallReceiverInjector,
        PushNotificationReceiverInjector, ShutDownReceiverInjector {
    public final ApplicationContextModule applicationContextModule;
    public final Context context;
    /**
     * The same object as this; the builders receive it to reach these providers.
     */
    public final AppComponent self = this;
    public final Provider<AppPreferences> preferencesManagerProvider;
    public final Provider<AudioRecordDatabase> databaseProvider;
    public final Provider<AudioRepository> appRepositoryProvider;
    public final Provider<PlaybackManager> audioPlayerProvider;
    public final Provider<MediaPlayerController> mediaPlayerControllerProvider;
    public final Provider<RecordRegistry> audioEditorManagerImplProvider;
    public final Provider<RecorderController> bindMainPLayerModelProvider;
    public final Provider<ThemeLabelProvider> settingsManagerProvider;

    public AppComponent(ApplicationContextModule applicationContextModule, Context context) {
        this.applicationContextModule = applicationContextModule;
        this.context = context;
        // Each id must match the case in SwitchingProvider.get that builds this field's type.
        // DoubleCheck.provider makes the first get build the object and every later get return
        // that instance. Field order does not matter, because dependencies are read only when get
        // runs, after the constructor has finished.
        preferencesManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 0));
        databaseProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 1));
        appRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 2));
        audioPlayerProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 3));
        mediaPlayerControllerProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 4));
        audioEditorManagerImplProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 5));
        bindMainPLayerModelProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 6));
        settingsManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 7));
    }

    public void inject(MainApplication mainApplication) {
        // Reads the preferences provider, so MainApplication shares the one AppPreferences
        // instance that every other injection receives.
        mainApplication.prefersManager = preferencesManagerProvider.get();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityBuilderImpl(self, null);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilderImpl(self, null);
    }

    @Override
    public void injectIncomingCallReceiver(IncomingCallReceiver incomingCallReceiver) {
        // All three receivers get the one RecorderController from bindMainPLayerModelProvider, the
        // same instance RecorderViewModel is built with. The receivers and the recorder screen
        // therefore hold the same controller.
        incomingCallReceiver.preference = preferencesManagerProvider.get();
        incomingCallReceiver.audioRecordConnection = bindMainPLayerModelProvider.get();
    }

    @Override
    public void injectPushNotificationReceiver(PushNotificationReceiver pushNotificationReceiver) {
        pushNotificationReceiver.audioRecordConnection = bindMainPLayerModelProvider.get();
    }

    @Override
    public void injectShutDownReceiver(ShutDownReceiver shutDownReceiver) {
        shutDownReceiver.audioRecordConnection = bindMainPLayerModelProvider.get();
    }

    /**
     * Builds the object for its id; DoubleCheck keeps one instance per provider.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final AppComponent singletonComponent;
        public final int id;

        public SwitchingProvider(AppComponent singletonComponent, int id) {
            this.singletonComponent = singletonComponent;
            this.id = id;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            AppComponent c = singletonComponent;
            // An id with no case reaches default and throws AssertionError. A new provider
            // therefore needs both an id in the constructor and a case here.
            switch (id) {
                case 0:
                    // Preferences live in the private SharedPreferences file app_preferences.
                    return (T) new AppPreferences(c.context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE));
                case 1:
                    // Room builds the database named audio_record_database with both migrations
                    // registered, and chooses which to run from the version found on disk.
                    return (T) Room.databaseBuilder(c.context, AudioRecordDatabase.class, "audio_record_database")
                            .addMigrations(new Migration1To3(), new Migration2To3()).build();
                case 2:
                    // Building the repository gets the database through databaseProvider, so the
                    // first repository request also creates the database.
                    return (T) new AudioRepositoryImpl(new LocalAudioDataSourceImpl(c.databaseProvider.get()),
                            new RemoteAudioDataSourceImpl(new ApiService() {}));
                case 3:
                    return (T) new PlaybackManager(c.appRepositoryProvider.get());
                case 4:
                    return (T) new MediaPlayerController(c.context, new ComponentName(c.context, PlayAudioService.class));
                case 5:
                    return (T) new RecordRegistry();
                case 6:
                    return (T) new RecorderController();
                case 7:
                    // Gets the same AppPreferences instance as every other user of
                    // preferencesManagerProvider.
                    return (T) new ThemeLabelProvider(c.context, c.preferencesManagerProvider.get());
                default:
                    throw new AssertionError(id);
            }
        }
    }
}
