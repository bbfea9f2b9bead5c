package app.playback;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Player curPlayer = manager.player;
        if (curPlayer == null) {
            return;
        }
        if (focusChange == -3) {
            if (curPlayer instanceof SimpleExoPlayer) {
                ((SimpleExoPlayer) curPlayer).setVolume(0.3f);
            }
        } else if (focusChange == -2) {
            curPlayer.setPlayWhenReady(false);
        } else if (focusChange == -1) {
            if (curPlayer.isPlaying()) {
                curPlayer.stop();
            }
        } else if (focusChange == 1 && (curPlayer instanceof SimpleExoPlayer)) {
            ((SimpleExoPlayer) curPlayer).setVolume(1.0f);
        }
    }
}
