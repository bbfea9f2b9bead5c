/*
 * Declares the record operations the local data source calls: reads as a one-shot list or a Flow,
 * an insert returning a Long, and updates that each take their own model type for path, path and
 * size, duration, backup or delete marker.
 */
package app.audio.repository.local

import com.elvemex.audiorecorder.record.AudioFileBackup
import com.elvemex.audiorecorder.record.AudioFileDeleteModel
import com.elvemex.audiorecorder.record.AudioFilePathAndSizeModel
import com.elvemex.audiorecorder.record.AudioFilePathModel
import com.elvemex.audiorecorder.record.AudioRecordDurationModel
import com.elvemex.audiorecorder.record.AudioRecordFile
import com.elvemex.audiorecorder.record.AudioRecordTagCrossRef
import com.elvemex.audiorecorder.record.AudioRecordWithTag
import kotlinx.coroutines.flow.Flow

interface AudioRecordDao {
    fun observeRecords(): Flow<List<AudioRecordWithTag>>

    fun getRecordsById(fileId: Long): List<AudioRecordWithTag>

    fun observeDeletedRecords(): Flow<List<AudioRecordWithTag>>

    fun updateBackup(backup: AudioFileBackup)

    /**
     * Takes one delete marker per call, built in the local source's softDeleteRecord; list-wide
     * marking goes through markRecordsDeleted instead.
     */
    fun updateDeleted(marker: AudioFileDeleteModel)

    fun insertRecord(record: AudioRecordFile): Long

    fun insertTagCrossRefs(refs: List<AudioRecordTagCrossRef>)

    fun updatePath(model: AudioFilePathModel)

    fun updatePathAndSize(model: AudioFilePathAndSizeModel)

    fun updateDuration(model: AudioRecordDurationModel)

    fun deleteTagsOfRecords(ids: List<Long>)

    fun deleteTagsOfRecord(id: Long)

    fun markRecordsDeleted(ids: List<Long>)

    /**
     * Ids arrive as an array because the local source converts its list with toTypedArray; the Int
     * returned is only logged there.
     */
    fun restoreRecords(ids: Array<Long>): Int

    fun purgeRecords(ids: Array<Long>)

    fun getRecordCount(): Int
}
