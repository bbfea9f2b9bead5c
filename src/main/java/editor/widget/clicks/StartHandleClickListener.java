package editor.widget.clicks;

import android.view.View;

import com.elvemex.audiorecorder.editor.widget.AudioTimeEditorView;

public final class StartHandleClickListener implements View.OnClickListener {
    public final AudioTimeEditorView view;

    public StartHandleClickListener(AudioTimeEditorView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        AudioTimeEditorView audioTimeEditorView = this.view;
        AudioTimeEditorView.OnActionClickListener onActionClickListener = audioTimeEditorView.actionClickListener;
        if (onActionClickListener != null) {
            // Clicking the start handle reports a decrease to the registered listener, if any.
            onActionClickListener.onDecreaseClick(audioTimeEditorView);
        }
    }
}
