/*
 * Returns true when the record's file id equals the adapter's playingFileId, which is read fresh
 * on every call.
 */
package app.player.ui2

import com.elvemex.audiorecorder.player.fragments.PlaylistFragment
import com.elvemex.audiorecorder.record.AudioRecordWithTag

internal class IsPlayingFilePredicate(
    private val fragment: PlaylistFragment
) : Function1<AudioRecordWithTag, Boolean> {
    override fun invoke(record: AudioRecordWithTag): Boolean {
        return record.file.fileId == fragment.adapter.playingFileId
    }
}
