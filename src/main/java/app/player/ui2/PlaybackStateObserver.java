/*
 * Maps each playback state to the now-playing widget's playing flag and keeps the fragment's
 * animator in step. A playing state starts an animator if none is held; any other state cancels
 * the held one and clears the field.
 */
package app.player.ui2;

import android.animation.ObjectAnimator;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.Observer;

import app.ui.binding.NativeAdItemBinding;

import com.elvemex.audiorecorder.player.fragments.NowPlayingFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackStateObserver implements Observer {

    public final NowPlayingFragment fragment;

    public PlaybackStateObserver(NowPlayingFragment nowPlayingFragment) {
        this.fragment = nowPlayingFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        NowPlayingFragment nowPlayingFragment = this.fragment;
        PlaybackStateCompat playbackStateCompat = (PlaybackStateCompat) obj;
        Intrinsics.checkNotNullParameter(nowPlayingFragment, "this$0");
        boolean playing = true;
        int state = playbackStateCompat.getState();
        // Playing means STATE_PLAYING, or fast-forwarding while the player connection's
        // playWhenReady is set. STATE_PAUSED, or fast-forwarding with playWhenReady false, gives
        // false.
        if (state != PlaybackStateCompat.STATE_PLAYING && (state != PlaybackStateCompat.STATE_FAST_FORWARDING || !nowPlayingFragment.getViewModel().playerConnection.playWhenReady)) {
            playing = false;
        }
        ((NativeAdItemBinding) nowPlayingFragment.getBinding()).playerWidget.setPlaying(playing);
        if (playing) {
            // startAnimator is called only when the field is null, so a repeated playing state
            // leaves an existing animator alone.
            if (nowPlayingFragment.animator == null) {
                nowPlayingFragment.startAnimator();
                return;
            }
            return;
        }
        ObjectAnimator objectAnimator = nowPlayingFragment.animator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        // Cleared after cancelling, so the next playing state starts a fresh animator.
        nowPlayingFragment.animator = null;
    }
}
