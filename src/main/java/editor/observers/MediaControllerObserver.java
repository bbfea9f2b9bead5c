/*
 * Hands each MediaControllerCompat published by the observed LiveData to the editor's player
 * widget, so the widget drives and reflects that controller.
 */
package editor.observers;

import android.support.v4.media.session.MediaControllerCompat;

import androidx.lifecycle.Observer;

import com.elvemex.audiorecorder.editor.AudioEditorFragment;

public final class MediaControllerObserver implements Observer {

    public final AudioEditorFragment fragment;

    public MediaControllerObserver(AudioEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        AudioEditorFragment audioEditorFragment = this.fragment;
        // The cast requires the LiveData to emit MediaControllerCompat values; a null value is
        // passed to the widget as it is.
        MediaControllerCompat mediaControllerCompat = (MediaControllerCompat) obj;
        audioEditorFragment.getBinding().playerWidget.setMediaController(mediaControllerCompat);
    }
}
