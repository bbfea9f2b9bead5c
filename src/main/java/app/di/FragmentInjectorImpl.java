/*
 * Fragment-level component whose inject methods set fields on each fragment type from the
 * singleton component's providers. View-model factories are delegated to the owning activity
 * component, so every fragment of one activity draws on the same fixed set of view model keys.
 * Inject methods with empty bodies leave that fragment's fields untouched.
 */
package app.di;

import androidx.fragment.app.Fragment;

import com.elvemex.audiorecorder.editor.AudioEditorFragment;
import com.elvemex.audiorecorder.main.fragment.MainFragment;
import com.elvemex.audiorecorder.player.fragments.NowPlayingFragment;
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment;
import com.elvemex.audiorecorder.settings.SettingsFragment;
import com.elvemex.audiorecorder.trash.TrashFragment;

import app.prefs.AppPreferences;
import app.feedback.RateDialogFragment;
import app.player.rename.EditRecordTagFragment;
import app.player.rename.RenameFragment;
import app.player.ui2.BottomPlayerFragment;
import app.player.ui2.PlayerContainerFragment;
import app.player.ui2.SelectTagsFragment;
import app.recorder.controls.RecorderFragment;
import app.recorder.save.tasks.SaveRecordFragment;
import app.ui.dialog.TagManageFragment;

public final class FragmentInjectorImpl extends ComponentBase2 {
    public final ActivityInjectorImpl activityInjector;

    public final AppComponent singletonComponent;

    public FragmentInjectorImpl(AppComponent singletonComponent, ApplicationComponentImpl applicationComponent, ActivityInjectorImpl activityInjector, Fragment fragment) {
        this.singletonComponent = singletonComponent;
        this.activityInjector = activityInjector;
    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getViewModelFactory() {
        // Each call builds a fresh factory through the activity component; nothing is cached here.
        return this.activityInjector.getViewModelFactory();
    }

    /**
     * Empty: no fields of NowPlayingFragment are set by this component.
     */
    @Override
    public void injectNowPlaying(NowPlayingFragment nowPlayingFragment) {
    }

    @Override
    public void inject(TrashFragment trashFragment) {
    }

    @Override
    public void inject(TagManageFragment tagManageFragment) {
    }

    @Override
    public void inject(RateDialogFragment rateDialogFragment) {
        // Takes its value from the singleton component's settings manager provider. This is the
        // only fragment field that any method in this component assigns.
        rateDialogFragment.themeLabelProvider = this.singletonComponent.settingsManagerProvider.get();
    }

    @Override
    public void injectFragment(MainFragment mainFragment) {
    }

    @Override
    public void inject(RenameFragment renameFragment) {
    }

    @Override
    public void injectSelectTags(SelectTagsFragment selectTagsFragment) {
    }

    @Override
    public void onFragmentAttached(PlaylistFragment playlistFragment) {
        AppPreferences appPreferences = this.singletonComponent.preferencesManagerProvider.get();
    }

    @Override
    public void injectBottomPlayer(BottomPlayerFragment bottomPlayerFragment) {
    }

    @Override
    public void injectRecyclerFragment(SaveRecordFragment saveRecordFragment) {
    }

    @Override
    public void injectPlayerContainer(PlayerContainerFragment playerContainerFragment) {
    }

    @Override
    public void inject(AudioEditorFragment audioEditorFragment) {
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
    }

    @Override
    public void injectHostFragment(RecorderFragment recorderFragment) {
    }

    @Override
    public void inject(EditRecordTagFragment editRecordTagFragment) {
    }
}
