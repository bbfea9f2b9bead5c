/*
 * Applies each playback speed emitted by the observed LiveData to the editor's player widget.
 */
package editor.observers;

import androidx.lifecycle.Observer;

import com.elvemex.audiorecorder.editor.AudioEditorFragment;

public final class PlaybackSpeedObserver implements Observer {

    public final AudioEditorFragment fragment;

    public PlaybackSpeedObserver(AudioEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        AudioEditorFragment audioEditorFragment = this.fragment;
        Float f = (Float) obj;
        // A null speed falls back to normal speed, 1.0.
        audioEditorFragment.getBinding().playerWidget.setPlaySpeed(f == null ? 1.0f : f.floatValue());
    }
}
