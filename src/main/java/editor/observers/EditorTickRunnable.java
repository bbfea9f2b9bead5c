/*
 * Pauses the editor's playback when run; PlaybackStateObserver posts it on the fragment's handler
 * so playback stops at the selection's end time.
 */
package editor.observers;

import com.elvemex.audiorecorder.editor.AudioEditorFragment;

public final class EditorTickRunnable implements Runnable {
    public final AudioEditorFragment fragment;

    public EditorTickRunnable(AudioEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AudioEditorFragment audioEditorFragment = this.fragment;
        audioEditorFragment.getPlaybackController().pause();
    }
}
