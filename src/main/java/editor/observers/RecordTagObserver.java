package editor.observers;

import c.p.w;
import c.p.x;

import com.elvemex.audiorecorder.editor.AudioEditorFragment;
import com.elvemex.audiorecorder.editor.AudioEditorViewModel;
import com.elvemex.audiorecorder.record.AudioRecordWithTag;

import app.ui.binding.EditorScreenBinding;

public final class RecordTagObserver implements x {

    public final AudioEditorFragment fragment;

    public RecordTagObserver(AudioEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object obj) {
        AudioEditorFragment audioEditorFragment = this.fragment;
        AudioRecordWithTag audioRecordWithTag = (AudioRecordWithTag) obj;
        // A null record is ignored, leaving the seek bar, range and player widget as they were.
        if (audioRecordWithTag != null) {
            EditorScreenBinding binding = audioEditorFragment.getBinding();
            float duration = audioEditorFragment.getDuration();
            Long pinPosition = audioRecordWithTag.getFile().getPinPosition();
            if (pinPosition != null) {
                pinPosition.longValue();
            }
            timber.log.Timber.d("====> duration:" + duration);
            // The seek bar spans the whole recording, from 0 to the duration in steps of 1.
            binding.rangeSeekBar.h(0.0f, duration, 1.0f);
            audioEditorFragment.updateRange(0.0f, duration);
            AudioEditorViewModel viewModel = audioEditorFragment.getViewModel();
            // The duration is truncated to whole units for the stored state and the player.
            long durationValue = (long) duration;
            long recordId = viewModel.mediaConnection.currentRecord.id;
            h.g_2<Long, Long> range = viewModel.segmentRanges.get(recordId);
            w<AudioEditorViewModel.AudioEditorState> stateLiveData = viewModel.stateLiveData;
            AudioEditorViewModel.AudioEditorState audioEditorState = (AudioEditorViewModel.AudioEditorState) viewModel.resolveState();
            // A saved range for this record restores its start and end; without one, the selection
            // covers 0 through the full duration.
            stateLiveData.k(new AudioEditorViewModel.AudioEditorState(range != null ? ((Number) range.k).longValue() : 0, range != null ? ((Number) range.l).longValue() : durationValue));
            binding.playerWidget.setDuration(durationValue);
            binding.playerWidget.setRecordName(audioRecordWithTag.getFile().getFileName());
        }
    }
}
