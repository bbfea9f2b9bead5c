package editor.observers;

import c.p.x;

import com.elvemex.audiorecorder.editor.AudioEditorFragment;

public final class PlaybackSpeedObserver implements x {

    public final AudioEditorFragment fragment;

    public PlaybackSpeedObserver(AudioEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object obj) {
        AudioEditorFragment audioEditorFragment = this.fragment;
        Float f = (Float) obj;
        // A null speed falls back to normal speed, 1.0, rather than failing on unboxing.
        audioEditorFragment.getBinding().playerWidget.setPlaySpeed(f == null ? 1.0f : f.floatValue());
    }
}
