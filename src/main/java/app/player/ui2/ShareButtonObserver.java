/*
 * Observer that shows the playlist fragment's progress layout for true and hides it with GONE for
 * false.
 */
package app.player.ui2;

import android.view.View;

import androidx.lifecycle.Observer;

import com.elvemex.audiorecorder.player.fragments.PlaylistFragment;

public final class ShareButtonObserver implements Observer<Boolean> {
    public final PlaylistFragment fragment;

    public ShareButtonObserver(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    @Override
    public final void onChanged(Boolean visible) {
        PlaylistFragment playlistFragment = this.fragment;
        // A null value counts as false and hides the layout.
        playlistFragment.getBinding().progressLayout.root.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }
}
