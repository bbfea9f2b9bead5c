/*
 * Applies one audio focus change to the PlaybackManager's current player when run: ducking and
 * regaining focus change volume, a transient loss pauses, and a full loss stops active playback.
 */
package app.playback;

import android.media.AudioManager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public final class FocusChangeRunnable implements Runnable {
    public final int focusChange;
    public final PlaybackManager playbackManager;

    public FocusChangeRunnable(PlaybackManager playbackManager, int focusChange) {
        this.playbackManager = playbackManager;
        this.focusChange = focusChange;
    }

    @Override
    public final void run() {
        PlaybackManager manager = this.playbackManager;
        int focusChange = this.focusChange;
        Player curPlayer = manager.player;
        // Nothing happens while no player exists.
        if (curPlayer == null) {
            return;
        }
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            // Volume is set only on SimpleExoPlayer; other Player types ignore ducking and focus
            // gain.
            if (curPlayer instanceof SimpleExoPlayer) {
                ((SimpleExoPlayer) curPlayer).setVolume(0.3f);
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // Clearing playWhenReady pauses while keeping the loaded media, unlike stop on full
            // loss.
            curPlayer.setPlayWhenReady(false);
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            if (curPlayer.isPlaying()) {
                curPlayer.stop();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN && (curPlayer instanceof SimpleExoPlayer)) {
            ((SimpleExoPlayer) curPlayer).setVolume(1.0f);
        }
    }
}
