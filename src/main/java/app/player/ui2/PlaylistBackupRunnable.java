/*
 * Runnable that starts a backup of the playlist fragment's selected files through its view model,
 * passing the fragment's host activity.
 */
package app.player.ui2;

import androidx.fragment.app.FragmentActivity;

import com.elvemex.audiorecorder.player.fragments.PlaylistFragment;
import com.elvemex.audiorecorder.player.viewmodel.PlaylistViewModel;

public final class PlaylistBackupRunnable implements Runnable {
    public final PlaylistFragment fragment;

    public PlaylistBackupRunnable(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    @Override
    public final void run() {
        PlaylistFragment playlistFragment = this.fragment;
        PlaylistViewModel viewModel = playlistFragment.getViewModel();
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must run while it is. selectedFiles is read when the runnable runs, not when it is
        // built.
        FragmentActivity requireActivity = playlistFragment.requireActivity();
        viewModel.startBackup(requireActivity, playlistFragment.selectedFiles);
    }
}
