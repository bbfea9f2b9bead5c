/*
 * Shows the current record's duration and file name on the bottom player widget. It falls back to
 * defaults when the record, its file or a field is missing.
 */
package app.player.ui2;

import androidx.lifecycle.Observer;

import app.ui.base.BaseBindingFragment;
import app.ui.binding.DualPlayerBinding;

import com.elvemex.audiorecorder.base.widget.BottomPlayerWidget;
import com.elvemex.audiorecorder.record.AudioRecordFile;
import com.elvemex.audiorecorder.record.AudioRecordWithTag;

import kotlin.jvm.internal.Intrinsics;

public final class RecordTagObserver implements Observer {

    public final BottomPlayerFragment fragment;

    public RecordTagObserver(BottomPlayerFragment bottomPlayerFragment) {
        this.fragment = bottomPlayerFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseBindingFragment baseBindingFragment = this.fragment;
        AudioRecordWithTag audioRecordWithTag = (AudioRecordWithTag) obj;
        Intrinsics.checkNotNullParameter(baseBindingFragment, "this$0");
        // The binding is fetched again for each widget call, but both calls target the same
        // bottomPlayer.
        BottomPlayerWidget durationPlayer = ((DualPlayerBinding) baseBindingFragment.getBinding()).bottomPlayer;
        AudioRecordFile file;
        Long duration;
        long longValue;
        // Any null along record, file and duration gives 0. A file with duration 3000 shows 3000,
        // while a record with no file shows 0.
        if (audioRecordWithTag != null && (file = audioRecordWithTag.getFile()) != null && (duration = file.getDuration()) != null) {
            longValue = duration;
        } else {
            longValue = 0L;
        }
        durationPlayer.setDuration(longValue);
        BottomPlayerWidget namePlayer = ((DualPlayerBinding) baseBindingFragment.getBinding()).bottomPlayer;
        AudioRecordFile nameFile;
        String fileName;
        // A null record, file or name becomes an empty string, so the widget never receives null.
        if (audioRecordWithTag == null || (nameFile = audioRecordWithTag.getFile()) == null || (fileName = nameFile.getFileName()) == null) {
            fileName = "";
        }
        namePlayer.setRecordName(fileName);
    }
}
