/*
 * Defines the storage operations the repository offers for records, tags and pins: inserts,
 * updates, deletes by id, soft delete and restore of records, and reads as a one-shot list or a
 * Flow. The repository interface extends this contract, and its implementation forwards each call
 * to an instance of it, whose own implementation maps the calls onto the record, tag and pin DAOs.
 */
package app.audio.repository.local

import com.elvemex.audiorecorder.record.AudioFileBackup
import com.elvemex.audiorecorder.record.AudioFilePathAndSizeModel
import com.elvemex.audiorecorder.record.AudioFilePathModel
import com.elvemex.audiorecorder.record.AudioRecordDurationModel
import com.elvemex.audiorecorder.record.AudioRecordFile
import com.elvemex.audiorecorder.record.AudioRecordTagCrossRef
import com.elvemex.audiorecorder.record.AudioRecordWithTag
import com.elvemex.audiorecorder.record.PinModel
import com.elvemex.audiorecorder.record.TagModel
import com.elvemex.audiorecorder.record.TagWithAudioRecord
import kotlinx.coroutines.flow.Flow

interface LocalAudioDataSource {

    fun insertTagCrossRefs(listAudio: List<AudioRecordTagCrossRef>)
    fun updateBackup(record: AudioFileBackup)
    fun insertTag(tag: TagModel)
    fun insertPin(pinModel: PinModel)
    /**
     * The only insert here that returns a value; the Long comes straight from the record DAO.
     */
    fun insertRecord(record: AudioRecordFile): Long

    fun updatePath(record: AudioFilePathModel)
    fun updatePathAndSize(record: AudioFilePathAndSizeModel)
    fun updateDuration(record: AudioRecordDurationModel)
    fun updateTag(tag: TagModel)

    fun updatePin(pinModel: PinModel)
    fun deletePinById(id: Long)
    fun deleteTagById(id: Long)
    fun deleteTagsOfRecord(recordId: Long)
    fun deleteTagsOfRecords(ids: List<Long>)
    /**
     * Soft delete takes one id, while markRecordsDeleted and restoreRecords take lists; the list
     * methods use List here although the record DAO's restore and purge take arrays.
     */
    fun softDeleteRecord(recordId: Long)
    fun markRecordsDeleted(ids: List<Long>)
    fun restoreRecords(ids: List<Long>)
    fun purgeRecords(ids: List<Long>)

    fun getRecordsById(fileId: Long): List<AudioRecordWithTag>
    fun getRecordCount(): Int

    fun observeRecords(): Flow<List<AudioRecordWithTag>>
    fun observeDeletedRecords(): Flow<List<AudioRecordWithTag>>
    fun observeTagsWithRecords(): Flow<List<TagWithAudioRecord>>
    fun observeTags(): Flow<List<TagModel>>
}
