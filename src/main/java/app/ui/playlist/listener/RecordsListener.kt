/*
 * Notified with the full record list and whether to arrange it by selection.
 */
package app.ui.playlist.listener

import com.elvemex.audiorecorder.record.AudioRecordWithTag

interface RecordsListener {
    fun onRecordsChanged(
        recordsWithTag: List<AudioRecordWithTag>,
        arrangeBySelection: Boolean,
    )
}
