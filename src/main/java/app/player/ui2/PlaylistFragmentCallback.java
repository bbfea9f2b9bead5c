/*
 * Single-method callback that receives a PlaylistFragment instance.
 */
package app.player.ui2;

import com.elvemex.audiorecorder.player.fragments.PlaylistFragment;

public interface PlaylistFragmentCallback {
    void onFragmentAttached(PlaylistFragment playlistFragment);
}
