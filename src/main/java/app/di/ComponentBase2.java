/*
 * Fragment component base. It gathers Hilt's fragment component interfaces together with one
 * injector interface per fragment, so a single component object can inject any of those fragments.
 * It leaves the view model factory to a subclass.
 */
package app.di;

import app.feedback.FragmentInjector;
import app.main.base.MainFragmentInjector;
import app.player.rename.EditRecordTagInjector;
import app.player.rename.RenameInjector;
import app.player.ui2.BottomPlayerInjector;
import app.player.ui2.SelectTagsInjector;
import app.player.ui2.NowPlayingInjector;
import app.player.ui2.PlaybackInjector;
import app.player.ui2.PlaylistFragmentCallback;
import app.recorder.controls.HostFragmentInjector;
import app.recorder.save.tasks.RecyclerFragmentInjector;
import app.ui.dialog.ListFragmentInjector;
import app.ui.settings.SettingsFragmentInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import editor.observers.EditorInjector;

/**
 * Fragment component: one inject method per fragment and the shared view model factory.
 */
public abstract class ComponentBase2 implements FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint, FragmentInjector, MainFragmentInjector, EditRecordTagInjector,
        RenameInjector, SelectTagsInjector, BottomPlayerInjector, NowPlayingInjector, PlaybackInjector,
        PlaylistFragmentCallback, HostFragmentInjector, RecyclerFragmentInjector, ListFragmentInjector,
        SettingsFragmentInjector, app.trash.FragmentInjector, EditorInjector {

    public abstract DefaultViewModelFactories.InternalFactoryFactory getViewModelFactory();

    /**
     * Hilt's fragment entry point asks for the factory here. This method adds nothing of its own:
     * the subclass decides the factory by implementing getViewModelFactory.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return getViewModelFactory();
    }
}
