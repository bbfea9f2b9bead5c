/*
 * Identity mapping that returns each tagged record unchanged, for use where a mapping function is
 * required.
 */
package app.main.actions

import com.elvemex.audiorecorder.record.AudioRecordWithTag

class RecordWithTagMapper : androidx.arch.core.util.Function<AudioRecordWithTag, AudioRecordWithTag> {
    override fun apply(record: AudioRecordWithTag): AudioRecordWithTag {
        return record
    }
}
