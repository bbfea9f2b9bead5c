/*
 * Applies a new playback speed held in the field named volume: stores it on the PlaybackManager,
 * sets it on the player with pitch 1.0, and publishes a playback state update.
 */
package app.playback;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

import kotlin.jvm.internal.Intrinsics;

public final class SpeedChangeRunnable implements Runnable {
    public final PlaybackManager playbackManager;
    public final float volume;

    public SpeedChangeRunnable(PlaybackManager playbackManager, float volume) {
        this.playbackManager = playbackManager;
        this.volume = volume;
    }

    @Override
    public final void run() {
        PlaybackManager manager = this.playbackManager;
        float volume = this.volume;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        // Stored before the null check, so the speed is kept even when no player exists.
        manager.playbackSpeed = volume;
        // 3 and 2 are PlaybackStateCompat STATE_PLAYING and STATE_PAUSED, so the reported state
        // keeps whether audio was playing.
        int state = manager.isPlaying() ? 3 : 2;
        Player mExoPlayer = manager.player;
        if (mExoPlayer != null) {
            mExoPlayer.setPlaybackParameters(new PlaybackParameters(volume, 1.0f));
        }
        manager.updatePlaybackState(new StateUpdateAction(state, manager, volume));
    }
}
