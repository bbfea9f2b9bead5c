package app.edit.player;

/**
 * Runs on whatever thread posts it. It pauses the player only while it is playing, so running
 * it twice or after a pause does nothing.
 */
public final /* synthetic */ class StopRecordingTask implements Runnable {
    public final /* synthetic */ AudioSessionCallback callback;

    public /* synthetic */ StopRecordingTask(AudioSessionCallback audioSessionCallback) {
        this.callback = audioSessionCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioSessionCallback callback = this.callback;
        if (callback.mPlayer.isPlaying()) {
            callback.mPlayer.pausePlayback();
        }
    }
}
