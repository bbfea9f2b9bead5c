/*
 * Callbacks for four per-record actions, each receiving the affected record with its tags;
 * implementers decide what each action does.
 */
package app.ui.playlist.listener

import com.elvemex.audiorecorder.record.AudioRecordWithTag

interface RecordActionListener {
    fun onRecordSelected(
        recordWithTag: AudioRecordWithTag
    )

    fun onRecordDeleted(
        recordWithTag: AudioRecordWithTag
    )

    fun onRecordTts(
        recordWithTag: AudioRecordWithTag
    )

    fun onRecordOptions(
        recordWithTag: AudioRecordWithTag
    )
}
