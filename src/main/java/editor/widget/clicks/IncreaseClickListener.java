/*
 * Forwards clicks on the increase control of AudioTimeEditorView to its OnActionClickListener, but
 * only while the view's timeIndex is positive.
 */
package editor.widget.clicks;

import android.view.View;

import com.elvemex.audiorecorder.editor.widget.AudioTimeEditorView;

public final class IncreaseClickListener implements View.OnClickListener {
    public final AudioTimeEditorView view;

    public IncreaseClickListener(AudioTimeEditorView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        AudioTimeEditorView audioTimeEditorView = this.view;
        // At a timeIndex of 0 or less the click is ignored, even when a listener is set.
        if (audioTimeEditorView.timeIndex > 0L) {
            AudioTimeEditorView.OnActionClickListener onActionClickListener = audioTimeEditorView.actionClickListener;
            if (onActionClickListener != null) {
                onActionClickListener.onIncreaseClick(audioTimeEditorView);
            }
        }
    }
}
