/*
 * Observes the currently playing record and updates the playlist screen to match, unless the
 * fragment is in trash mode. It finds the row of the old playing file and the row of the new one,
 * then sets the adapter's playing id. It then redraws both rows and finally shows or hides the
 * bottom player.
 */
package app.player.ui2;

import android.view.View;

import androidx.lifecycle.Observer;

import app.list.adapter.RecordFileAdapter;
import app.ui.attrs.AppUtils;
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment;
import com.elvemex.audiorecorder.record.AudioRecordFile;
import com.elvemex.audiorecorder.record.AudioRecordWithTag;

public final class TagSelectionObserver implements Observer<AudioRecordWithTag> {
    public final PlaylistFragment fragment;

    public TagSelectionObserver(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    @Override
    public final void onChanged(AudioRecordWithTag audioRecordWithTag) {
        long fileId;
        AudioRecordFile file;
        PlaylistFragment playlistFragment = this.fragment;
        if (playlistFragment.trashMode) {
            return;
        }
        // When there is no record or no file, the id is 0, and the adapter then stores 0 as the
        // playing id.
        if (audioRecordWithTag == null || (file = audioRecordWithTag.getFile()) == null) {
            fileId = 0;
        } else {
            fileId = file.getFileId();
        }
        // Refresh the row of the previously playing file and the row of the new one
        RecordFileAdapter currentAdapter = playlistFragment.adapter;
        // This search must run before setPlayingFileId, because the predicate matches the old
        // playing file. The >= 0 checks below skip any row that was not found.
        int previousIndex = AppUtils.indexOfFirst(currentAdapter.getCurrentList(), new IsPlayingFilePredicate(playlistFragment));
        RecordFileAdapter listAdapter = playlistFragment.adapter;
        int newIndex = AppUtils.indexOfFirst(listAdapter.getCurrentList(), new FileIdMatchPredicate(fileId));
        RecordFileAdapter recordFileAdapter = playlistFragment.adapter;
        recordFileAdapter.setPlayingFileId(fileId);
        if (previousIndex >= 0) {
            recordFileAdapter.notifyItemChanged(previousIndex);
        }
        if (newIndex >= 0) {
            RecordFileAdapter changedAdapter = playlistFragment.adapter;
            changedAdapter.notifyItemChanged(newIndex);
        }
        // A non-null record shows the bottom player if it is not already shown and sets its shadow
        // to half alpha. A null record hides the player only if it is currently shown.
        if (audioRecordWithTag != null) {
            if (!playlistFragment.bottomPlayerShown) {
                playlistFragment.showBottomPlayer();
            }
            playlistFragment.getBinding().bottomShadow.setVisibility(View.VISIBLE);
            playlistFragment.getBinding().bottomShadow.setAlpha(0.5f);
        } else if (playlistFragment.bottomPlayerShown) {
            playlistFragment.hideBottomPlayer();
        }
    }
}
