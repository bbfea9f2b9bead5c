/*
 * Returns true for a tagged record exactly when its file's fileId equals the id given at
 * construction.
 */
package app.player.ui2

import com.elvemex.audiorecorder.record.AudioRecordWithTag

internal class FileIdMatchPredicate(
    private val fileId: Long
) : Function1<AudioRecordWithTag, Boolean> {
    override fun invoke(record: AudioRecordWithTag): Boolean = record.file.fileId == fileId
}
