package app.playback;

import e.f.b.b.i1;
import e.f.b.b.r1;

import h.s.c.j_2;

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
        j_2.f(manager, "this$0");
        i1 curPlayer = manager.player;
        if (curPlayer == null) {
            return;
        }
        if (focusChange == -3) {
            if (curPlayer instanceof r1) {
                ((r1) curPlayer).G(0.3f);
            }
        } else if (focusChange == -2) {
            curPlayer.n(false);
        } else if (focusChange == -1) {
            if (curPlayer.p()) {
                curPlayer.stop();
            }
        } else if (focusChange == 1 && (curPlayer instanceof r1)) {
            ((r1) curPlayer).G(1.0f);
        }
    }
}
