package app.playback;

import e.f.b.b.h1;
import e.f.b.b.i1;

import h.s.c.j_2;

public final class VolumeChangeRunnable implements Runnable {
    public final PlaybackManager playbackManager;
    public final float volume;

    public VolumeChangeRunnable(PlaybackManager playbackManager, float volume) {
        this.playbackManager = playbackManager;
        this.volume = volume;
    }

    @Override
    public final void run() {
        PlaybackManager manager = this.playbackManager;
        float volume = this.volume;
        j_2.f(manager, "this$0");
        manager.playbackSpeed = volume;
        int state = manager.isPlaying() ? 3 : 2;
        i1 mExoPlayer = manager.player;
        if (mExoPlayer != null) {
            mExoPlayer.c(new h1(volume, 1.0f));
        }
        manager.updatePlaybackState(new StateUpdateAction(state, manager, volume));
    }
}
