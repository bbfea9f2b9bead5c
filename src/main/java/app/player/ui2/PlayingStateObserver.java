/*
 * Sets the bottom player widget's playing flag from each emitted playback state.
 */
package app.player.ui2;

import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.Observer;

import app.ui.binding.DualPlayerBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PlayingStateObserver implements Observer {

    public final BottomPlayerFragment fragment;

    public PlayingStateObserver(BottomPlayerFragment bottomPlayerFragment) {
        this.fragment = bottomPlayerFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BottomPlayerFragment bottomPlayerFragment = this.fragment;
        PlaybackStateCompat playbackStateCompat = (PlaybackStateCompat) obj;
        Intrinsics.checkNotNullParameter(bottomPlayerFragment, "this$0");
        boolean playing = true;
        int state = playbackStateCompat.getState();
        // True for STATE_PLAYING, or for fast-forwarding while the view model's player connection
        // has playWhenReady set. Any other state, such as STATE_BUFFERING, gives false. getState
        // on a null value throws, so emitted states must be non-null.
        if (state != PlaybackStateCompat.STATE_PLAYING && (state != PlaybackStateCompat.STATE_FAST_FORWARDING || !bottomPlayerFragment.getViewModel().playerConnection.playWhenReady)) {
            playing = false;
        }
        ((DualPlayerBinding) bottomPlayerFragment.getBinding()).bottomPlayer.setPlaying(playing);
    }
}
