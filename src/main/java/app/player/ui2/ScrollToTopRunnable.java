/*
 * Runnable that smoothly scrolls the playlist fragment's record list back to position 0.
 */
package app.player.ui2;

import app.ui.binding.HomeFragmentBinding;
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment;

public final class ScrollToTopRunnable implements Runnable {
    public final PlaylistFragment fragment;

    public ScrollToTopRunnable(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    @Override
    public final void run() {
        // The fragment's binding is cast to HomeFragmentBinding, so it must be of that type or the
        // cast throws.
        PlaylistFragment playlistFragment = this.fragment;
        ((HomeFragmentBinding) playlistFragment.getBinding()).rvAudioRecord.smoothScrollToPosition(0);
    }
}
