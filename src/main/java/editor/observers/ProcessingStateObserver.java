package editor.observers;

import c.p.x;

import com.elvemex.audiorecorder.R;
import com.elvemex.audiorecorder.editor.AudioEditorFragment;

public final class ProcessingStateObserver implements x {

    public final AudioEditorFragment fragment;

    public ProcessingStateObserver(AudioEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object obj) {
        AudioEditorFragment audioEditorFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        // Only an explicit TRUE shows the dialog; both null and FALSE dismiss it.
        if (h.s.c.j_2.a(bool, Boolean.TRUE)) {
            audioEditorFragment.showProgressDialog(audioEditorFragment.C0(R.string.msg_processing));
        } else {
            audioEditorFragment.dismissDialog();
        }
    }
}
