/*
 * Activity-level component that hands out a view-model factory, injects MainActivity and creates
 * fragment component builders sharing its singleton and retained components. getViewModelFactory
 * builds a fresh factory on every call from three things: the application, a fixed set of fourteen
 * view model class names and a new ViewModelComponentBuilderImpl. Fragment components created
 * through createFragmentBuilder keep a reference to this object and ask it for that factory.
 */
package app.di;

import android.app.Activity;
import android.app.Application;

import com.elvemex.audiorecorder.SplashActivity;
import com.elvemex.audiorecorder.main.MainActivity;

import app.ui.attrs.AppUtils;

import com.google.common.collect.ImmutableSet;

import java.util.Objects;

public final class ActivityInjectorImpl extends ActivityBase {
    public final AppComponent singletonComponent;
    public final ApplicationComponentImpl retainedComponent;
    /**
     * Same object as this, handed to fragment builders so each fragment component can reach back
     * to this activity component.
     */
    public final ActivityInjectorImpl self = this;

    public ActivityInjectorImpl(AppComponent singletonComponent, ApplicationComponentImpl retainedComponent, Activity activity) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getViewModelFactory() {
        Application application = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule);
        // Throws NullPointerException with this message if the application module yields null,
        // before any keys are built.
        Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
        // Keys of the view models that the factory may create.
        String[] remainingKeys = {"com.elvemex.audiorecorder.recorder.RecorderViewModel",
                "com.elvemex.audiorecorder.player.viewmodel.RenameViewModel",
                "com.elvemex.audiorecorder.recorder.save.SaveRecordViewModel",
                "com.elvemex.audiorecorder.player.fragments.SelectTagsViewModel",
                "com.elvemex.audiorecorder.settings.SettingsViewModel", "com.elvemex.audiorecorder.SplashViewModel",
                "com.elvemex.audiorecorder.settings.viewmodel.TagViewModel", "com.elvemex.audiorecorder.trash.TrashViewModel"};
        // The condition is the literal true, so this check never fails.
        com.google.common.base.Preconditions.checkArgument(true, "the total number of elements must fit in an int");
        // Fourteen slots: six names are set here, and eight are copied from remainingKeys starting
        // at index 6. For example, keys[6] receives remainingKeys[0] and keys[13] receives
        // remainingKeys[7].
        Object[] keys = new Object[14];
        keys[0] = "com.elvemex.audiorecorder.editor.AudioEditorViewModel";
        keys[1] = "com.elvemex.audiorecorder.player.viewmodel.BottomPlayerViewModel";
        keys[2] = "com.elvemex.audiorecorder.player.viewmodel.EditRecordTagViewModel";
        keys[3] = "com.elvemex.audiorecorder.main.viewmodel.MainViewModel";
        keys[4] = "com.elvemex.audiorecorder.player.viewmodel.NowPlayingViewModel";
        keys[5] = "com.elvemex.audiorecorder.player.viewmodel.PlaylistViewModel";
        System.arraycopy(remainingKeys, 0, keys, 6, 8);
        // Copying into a String[] of length 14 gives ImmutableSet typed keys; a duplicated name
        // would be merged, leaving fewer than fourteen entries.
        ImmutableSet<String> viewModelKeys = ImmutableSet.copyOf((String[]) java.util.Arrays.copyOf(keys, 14, String[].class));
        ViewModelComponentBuilderImpl viewModelComponentBuilder = new ViewModelComponentBuilderImpl(singletonComponent,
                retainedComponent, null);
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, viewModelKeys, viewModelComponentBuilder);
    }

    @Override
    public void inject(MainActivity mainActivity) {
        // The only field set on MainActivity; its value comes from the singleton component's
        // preferences provider.
        mainActivity.prefersManager = singletonComponent.preferencesManagerProvider.get();
    }

    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder createFragmentBuilder() {
        return new FragmentComponentImpl(singletonComponent, retainedComponent, self, null);
    }

    /**
     * Empty: nothing is set on SplashActivity here.
     */
    @Override
    public void onSplashReady(SplashActivity splashActivity) {
    }
}
