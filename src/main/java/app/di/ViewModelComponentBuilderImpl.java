/*
 * Builds the view model component that Hilt's view model factory reads to create the app's view
 * models. The builder receives the singleton component and takes a SavedStateHandle without
 * keeping it. build returns a component bound only to the singleton component. Its map names each
 * view model by its full class name and pairs it with a lambda that constructs it from the
 * singleton providers, so every view model gets the same shared repository, preferences and player
 * objects.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.elvemex.audiorecorder.SplashViewModel;
import com.elvemex.audiorecorder.editor.AudioEditorViewModel;
import com.elvemex.audiorecorder.main.viewmodel.MainViewModel;
import com.elvemex.audiorecorder.player.fragments.SelectTagsViewModel;
import com.elvemex.audiorecorder.player.viewmodel.BottomPlayerViewModel;
import com.elvemex.audiorecorder.player.viewmodel.EditRecordTagViewModel;
import com.elvemex.audiorecorder.player.viewmodel.NowPlayingViewModel;
import com.elvemex.audiorecorder.player.viewmodel.PlaylistViewModel;
import com.elvemex.audiorecorder.player.viewmodel.RenameViewModel;
import com.elvemex.audiorecorder.recorder.RecorderViewModel;
import com.elvemex.audiorecorder.recorder.save.SaveRecordViewModel;
import com.elvemex.audiorecorder.settings.SettingsViewModel;
import com.elvemex.audiorecorder.settings.viewmodel.TagViewModel;
import com.elvemex.audiorecorder.trash.TrashViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * Builds the view model component, which maps each registered view model to a provider that calls
 * its constructor with the singleton objects.
 */
public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public final AppComponent singletonComponent;
    public final ApplicationComponentImpl retainedComponent;

    public ViewModelComponentBuilderImpl(AppComponent singletonComponent, ApplicationComponentImpl retainedComponent,
            ModuleStub moduleStub) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
        // The handle is not stored, since none of the constructors below takes a SavedStateHandle.
        // Returning this keeps the builder chain going.
        return this;
    }

    @Override
    public ViewModelComponent build() {
        // Each build makes a new component object, but its providers hand out the singleton
        // instances, so components built for different view models share them.
        return new ViewModelComponentImpl(singletonComponent);
    }

    public static final class ViewModelComponentImpl extends ComponentBase implements ViewModelComponent {
        public final AppComponent c;

        public ViewModelComponentImpl(AppComponent singletonComponent) {
            this.c = singletonComponent;
        }

        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Builds a new map on each call. Hilt's factory looks up a view model by its class
            // name, so each key must equal the class's full name exactly, and a class missing from
            // the map is not built here.
            Map<String, Provider<ViewModel>> map = new HashMap<>();
            // Each lambda builds a new view model every time it is called. AudioEditorViewModel
            // and PlaylistViewModel both get the one RecordRegistry from
            // audioEditorManagerImplProvider, so they share that instance.
            map.put("com.elvemex.audiorecorder.editor.AudioEditorViewModel", () -> new AudioEditorViewModel(
                    c.appRepositoryProvider.get(), c.mediaPlayerControllerProvider.get(), c.audioEditorManagerImplProvider.get()));
            map.put("com.elvemex.audiorecorder.player.viewmodel.BottomPlayerViewModel", () -> new BottomPlayerViewModel(
                    c.appRepositoryProvider.get(), c.mediaPlayerControllerProvider.get()));
            map.put("com.elvemex.audiorecorder.player.viewmodel.EditRecordTagViewModel", () -> new EditRecordTagViewModel(
                    c.preferencesManagerProvider.get(), c.appRepositoryProvider.get()));
            // MainViewModel takes the component's context, which InjectingApplication sets to the
            // application itself rather than an activity.
            map.put("com.elvemex.audiorecorder.main.viewmodel.MainViewModel", () -> new MainViewModel(c.context,
                    c.appRepositoryProvider.get(), c.preferencesManagerProvider.get(), c.mediaPlayerControllerProvider.get(),
                    c.audioPlayerProvider.get()));
            map.put("com.elvemex.audiorecorder.player.viewmodel.NowPlayingViewModel", () -> new NowPlayingViewModel(
                    c.appRepositoryProvider.get(), c.mediaPlayerControllerProvider.get(), c.preferencesManagerProvider.get()));
            map.put("com.elvemex.audiorecorder.player.viewmodel.PlaylistViewModel", () -> new PlaylistViewModel(
                    c.appRepositoryProvider.get(), c.mediaPlayerControllerProvider.get(), c.audioEditorManagerImplProvider.get(),
                    c.preferencesManagerProvider.get()));
            // RecorderViewModel gets the same RecorderController that the three broadcast
            // receivers are injected with.
            map.put("com.elvemex.audiorecorder.recorder.RecorderViewModel", () -> new RecorderViewModel(
                    c.preferencesManagerProvider.get(), c.bindMainPLayerModelProvider.get()));
            map.put("com.elvemex.audiorecorder.player.viewmodel.RenameViewModel", () -> new RenameViewModel(
                    c.preferencesManagerProvider.get(), c.appRepositoryProvider.get()));
            map.put("com.elvemex.audiorecorder.recorder.save.SaveRecordViewModel", () -> new SaveRecordViewModel(
                    c.preferencesManagerProvider.get(), c.appRepositoryProvider.get()));
            // SettingsViewModel reaches preferences only through ThemeLabelProvider, which the
            // singleton component builds from the shared AppPreferences.
            map.put("com.elvemex.audiorecorder.settings.SettingsViewModel", () -> new SettingsViewModel(
                    c.settingsManagerProvider.get()));
            map.put("com.elvemex.audiorecorder.SplashViewModel", () -> new SplashViewModel(c.appRepositoryProvider.get(),
                    c.preferencesManagerProvider.get()));
            map.put("com.elvemex.audiorecorder.settings.viewmodel.TagViewModel", () -> new TagViewModel(
                    c.appRepositoryProvider.get()));
            map.put("com.elvemex.audiorecorder.player.fragments.SelectTagsViewModel", () -> new SelectTagsViewModel(
                    c.appRepositoryProvider.get()));
            map.put("com.elvemex.audiorecorder.trash.TrashViewModel", () -> new TrashViewModel(
                    c.appRepositoryProvider.get()));
            return map;
        }
    }
}
