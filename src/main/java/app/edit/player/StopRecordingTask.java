package app.edit.player;

/**
 * Runs on whatever thread posts it. It stops the recorder only while it is recording, so running
 * it twice or after a stop does nothing.
 */
public final /* synthetic */ class StopRecordingTask implements Runnable {
    public final /* synthetic */ AudioSessionCallback callback;

    public /* synthetic */ StopRecordingTask(AudioSessionCallback audioSessionCallback) {
        this.callback = audioSessionCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioSessionCallback callback = this.callback;
        if (callback.recorder.isRecording()) {
            callback.recorder.stopRecording();
        }
    }
}
