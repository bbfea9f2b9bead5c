/*
 * Reacts to the now-playing record by setting the player widget's duration and name. It then swaps
 * the view model's current file id for that record's id, keeping the existing file list. A null
 * record, or a record without a file, gives duration 0, an empty name and file id 0.
 */
package app.player.ui2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.ui.binding.NativeAdItemBinding;

import com.elvemex.audiorecorder.base.widget.BottomPlayerWidget;
import com.elvemex.audiorecorder.player.fragments.NowPlayingFragment;
import com.elvemex.audiorecorder.player.viewmodel.NowPlayingViewModel;
import com.elvemex.audiorecorder.record.AudioRecordFile;
import com.elvemex.audiorecorder.record.AudioRecordWithTag;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NowPlayingTagObserver implements Observer {

    public final NowPlayingFragment fragment;

    public NowPlayingTagObserver(NowPlayingFragment nowPlayingFragment) {
        this.fragment = nowPlayingFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        NowPlayingFragment nowPlayingFragment = this.fragment;
        AudioRecordWithTag audioRecordWithTag = (AudioRecordWithTag) obj;
        Intrinsics.checkNotNullParameter(nowPlayingFragment, "this$0");
        NativeAdItemBinding binding = (NativeAdItemBinding) nowPlayingFragment.getBinding();
        BottomPlayerWidget durationPlayer = binding.playerWidget;
        // Default id when there is no record or file; it is written into the new state as is.
        long fileId = 0L;
        AudioRecordFile file;
        Long duration;
        long longValue;
        // Any null along record, file and duration gives 0. A file with duration 5000 sets 5000,
        // while a file whose duration is null sets 0.
        if (audioRecordWithTag != null && (file = audioRecordWithTag.getFile()) != null && (duration = file.getDuration()) != null) {
            longValue = duration;
        } else {
            longValue = 0L;
        }
        durationPlayer.setDuration(longValue);
        BottomPlayerWidget namePlayer = binding.playerWidget;
        AudioRecordFile nameFile;
        String fileName;
        // A missing record, file or name becomes an empty string, so the widget never receives
        // null.
        if (audioRecordWithTag == null || (nameFile = audioRecordWithTag.getFile()) == null || (fileName = nameFile.getFileName()) == null) {
            fileName = "";
        }
        namePlayer.setRecordName(fileName);
        NowPlayingViewModel viewModel = nowPlayingFragment.getViewModel();
        if (audioRecordWithTag != null) {
            AudioRecordFile currentFile = audioRecordWithTag.getFile();
            if (currentFile != null) {
                fileId = currentFile.getFileId();
            }
        }
        MutableLiveData stateLiveData = viewModel.getStateLiveData();
        // The list comes from the current state, so only the file id changes. A null list makes
        // the next check throw.
        List<AudioRecordWithTag> listFile = ((NowPlayingViewModel.UiState) viewModel.resolveState()).getListFile();
        Intrinsics.checkNotNullParameter(listFile, "listFile");
        // setValue runs synchronously, so this needs the main thread, where LiveData observers are
        // called.
        stateLiveData.setValue(new NowPlayingViewModel.UiState(listFile, fileId));
    }
}
