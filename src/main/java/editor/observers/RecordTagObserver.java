/*
 * When a record is loaded, resets the range seek bar and the selected range to the record's full
 * duration. It then restores a saved segment for the current queue item if one exists, and fills
 * in the player widget's duration and name.
 */
package editor.observers;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elvemex.audiorecorder.editor.AudioEditorFragment;
import com.elvemex.audiorecorder.editor.AudioEditorViewModel;
import com.elvemex.audiorecorder.record.AudioRecordWithTag;

import app.ui.binding.EditorScreenBinding;

public final class RecordTagObserver implements Observer {

    public final AudioEditorFragment fragment;

    public RecordTagObserver(AudioEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        AudioEditorFragment audioEditorFragment = this.fragment;
        AudioRecordWithTag audioRecordWithTag = (AudioRecordWithTag) obj;
        // A null record leaves the editor untouched.
        if (audioRecordWithTag != null) {
            EditorScreenBinding binding = audioEditorFragment.getBinding();
            float duration = audioEditorFragment.getDuration();
            timber.log.Timber.d("====> duration:" + duration);
            binding.rangeSeekBar.setRange(0.0f, duration, 1.0f);
            audioEditorFragment.updateRange(0.0f, duration);
            AudioEditorViewModel viewModel = audioEditorFragment.getViewModel();
            // The cast truncates toward zero, so a duration of 12345.9 becomes 12345.
            long durationValue = (long) duration;
            long recordId = viewModel.getMediaConnection().getQueue().getCurrentId();
            // Looks up a saved start and end pair by the current queue id. With none found, the
            // state spans 0 to the whole duration, for example 0 to 12345.
            kotlin.Pair<Long, Long> range = viewModel.getSegmentRanges().get(recordId);
            MutableLiveData<AudioEditorViewModel.AudioEditorState> stateLiveData = viewModel.getStateLiveData();
            stateLiveData.setValue(new AudioEditorViewModel.AudioEditorState(range != null ? range.getFirst() : 0, range != null ? range.getSecond() : durationValue));
            binding.playerWidget.setDuration(durationValue);
            binding.playerWidget.setRecordName(audioRecordWithTag.getFile().getFileName());
        }
    }
}
