/*
 * Forwards clicks on the decrease control of AudioTimeEditorView to its OnActionClickListener,
 * with no check on timeIndex.
 */
package editor.widget.clicks;

import android.view.View;

import com.elvemex.audiorecorder.editor.widget.AudioTimeEditorView;

public final class DecreaseClickListener implements View.OnClickListener {
    public final AudioTimeEditorView view;

    public DecreaseClickListener(AudioTimeEditorView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        AudioTimeEditorView audioTimeEditorView = this.view;
        // The listener is read at click time, so one set after this click listener was attached
        // still receives the call.
        AudioTimeEditorView.OnActionClickListener onActionClickListener = audioTimeEditorView.actionClickListener;
        if (onActionClickListener != null) {
            // Clicking reports a decrease to the registered listener, if any.
            onActionClickListener.onDecreaseClick(audioTimeEditorView);
        }
    }
}
