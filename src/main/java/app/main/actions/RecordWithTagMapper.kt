package app.main.actions

import com.elvemex.audiorecorder.record.AudioRecordWithTag

class RecordWithTagMapper : c.c.a.c.a<AudioRecordWithTag, AudioRecordWithTag> {
    override fun apply(record: AudioRecordWithTag): AudioRecordWithTag {
        return record
    }
}
