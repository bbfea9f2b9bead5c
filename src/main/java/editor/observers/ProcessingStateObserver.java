/*
 * Shows a processing progress dialog while the observed flag is true, and dismisses the dialog
 * otherwise.
 */
package editor.observers;

import androidx.lifecycle.Observer;

import com.elvemex.audiorecorder.R;
import com.elvemex.audiorecorder.editor.AudioEditorFragment;

public final class ProcessingStateObserver implements Observer {

    public final AudioEditorFragment fragment;

    public ProcessingStateObserver(AudioEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        AudioEditorFragment audioEditorFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        // Boolean.TRUE.equals treats null as false, so a null value also dismisses the dialog.
        if (Boolean.TRUE.equals(bool)) {
            audioEditorFragment.showProgressDialog(audioEditorFragment.getString(R.string.msg_processing));
        } else {
            audioEditorFragment.dismissDialog();
        }
    }
}
