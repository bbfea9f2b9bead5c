/*
 * Runnable that, when run, calls the playlist fragment's highlightFile with -1L. What that id
 * means is decided inside highlightFile.
 */
package app.player.ui2;

import com.elvemex.audiorecorder.player.fragments.PlaylistFragment;

public final class ClearSelectionRunnable implements Runnable {
    public final PlaylistFragment fragment;

    public ClearSelectionRunnable(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    @Override
    public final void run() {
        PlaylistFragment playlistFragment = this.fragment;
        playlistFragment.highlightFile(-1L);
    }
}
