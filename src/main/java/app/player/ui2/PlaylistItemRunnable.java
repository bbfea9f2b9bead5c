/*
 * Runnable that holds a PlaylistFragment and one record, and opens the audio editor for that
 * record on that fragment when run.
 */
package app.player.ui2;

import com.elvemex.audiorecorder.player.fragments.PlaylistFragment;
import com.elvemex.audiorecorder.record.AudioRecordWithTag;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistItemRunnable implements Runnable {

    public final PlaylistFragment fragment;

    /**
     * Record passed unchanged to openAudioEditor.
     */
    public final AudioRecordWithTag item;

    public PlaylistItemRunnable(PlaylistFragment playlistFragment, AudioRecordWithTag audioRecordWithTag) {
        this.fragment = playlistFragment;
        this.item = audioRecordWithTag;
    }

    @Override
    public final void run() {
        PlaylistFragment playlistFragment = this.fragment;
        AudioRecordWithTag audioRecordWithTag = this.item;
        Intrinsics.checkNotNullParameter(playlistFragment, "this$0");
        // Both captured values must be non-null; either check throws before openAudioEditor is
        // called.
        Intrinsics.checkNotNullParameter(audioRecordWithTag, "$item");
        playlistFragment.openAudioEditor(audioRecordWithTag);
    }
}
