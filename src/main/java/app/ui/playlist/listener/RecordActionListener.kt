package app.ui.playlist.listener

import com.elvemex.audiorecorder.record.AudioRecordWithTag

/**
 * Each callback gets the single record the action applies to.
 */
interface RecordActionListener {
    fun onRecordSelected(
        recordWithTag: AudioRecordWithTag
    )

    fun onRecordEdited(
        recordWithTag: AudioRecordWithTag
    )

    fun onRecordDeleted(
        recordWithTag: AudioRecordWithTag
    )

    fun onRecordShared(
        recordWithTag: AudioRecordWithTag
    )
}
