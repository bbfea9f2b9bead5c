/*
 * Maps each local data-source call onto one of three DAOs taken from the database: record
 * operations go to the record DAO, tag operations to the tag DAO and pin operations to the pin
 * DAO. Every method looks its DAO up from the database again instead of holding it in a field, and
 * most results are returned unchanged. Three methods do more than forward: softDeleteRecord builds
 * a delete marker from the id, while restoreRecords and purgeRecords convert the id list to an
 * array because the record DAO takes arrays for those two. Restore also logs the Int the DAO
 * returns.
 */
package app.audio.repository.local

import com.elvemex.audiorecorder.database.local.AudioRecordDatabase
import com.elvemex.audiorecorder.record.AudioFileBackup
import com.elvemex.audiorecorder.record.AudioFileDeleteModel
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

class LocalAudioDataSourceImpl(
    private val database: AudioRecordDatabase
) : LocalAudioDataSource {

    /**
     * Record-to-tag cross-refs are written through the record DAO, not the tag DAO.
     */
    override fun insertTagCrossRefs(listAudio: List<AudioRecordTagCrossRef>) =
        database.audioRecordDao().insertTagCrossRefs(listAudio)

    override fun updateBackup(record: AudioFileBackup) {
        database.audioRecordDao().updateBackup(record)
    }

    override fun insertTag(tag: TagModel) {
        database.tagDao().insertTag(tag)
    }

    override fun insertPin(pinModel: PinModel) {
        database.pinDao().insertPin(pinModel)
    }

    /**
     * The Long from the record DAO's insert is returned as is.
     */
    override fun insertRecord(record: AudioRecordFile): Long = database.audioRecordDao().insertRecord(record)

    override fun updatePath(record: AudioFilePathModel) = database.audioRecordDao().updatePath(record)

    override fun updatePathAndSize(record: AudioFilePathAndSizeModel) =
        database.audioRecordDao().updatePathAndSize(record)

    override fun updateDuration(record: AudioRecordDurationModel) =
        database.audioRecordDao().updateDuration(record)

    override fun updateTag(tag: TagModel) = database.tagDao().updateTag(tag)

    override fun updatePin(pinModel: PinModel) {
        database.pinDao().updatePin(pinModel)
    }

    override fun deletePinById(id: Long) {
        database.pinDao().deletePinById(id)
    }

    override fun deleteTagById(id: Long) = database.tagDao().deleteTagById(id)

    override fun deleteTagsOfRecord(recordId: Long) = database.audioRecordDao().deleteTagsOfRecord(recordId)

    override fun deleteTagsOfRecords(ids: List<Long>) = database.audioRecordDao().deleteTagsOfRecords(ids)

    /**
     * Unlike markRecordsDeleted, this touches one record and goes through updateDeleted with a
     * marker object.
     */
    override fun softDeleteRecord(recordId: Long) {
        // Marker with flag 1; the third field keeps its default
        database.audioRecordDao().updateDeleted(AudioFileDeleteModel(recordId, 1))
    }

    override fun markRecordsDeleted(ids: List<Long>) {
        database.audioRecordDao().markRecordsDeleted(ids)
    }

    override fun restoreRecords(ids: List<Long>) {
        // toTypedArray copies the list into a new Array<Long>, the type the DAO's restore expects;
        // an empty list gives an empty array, which is still passed on.
        val result = database.audioRecordDao().restoreRecords(ids.toTypedArray())
        // The DAO's Int result is logged at debug level through Timber and is not returned to the
        // caller.
        timber.log.Timber.d("====> restore result: $result")
    }

    /**
     * Same list-to-array conversion as restore, but the DAO returns nothing, so there is no result
     * to log.
     */
    override fun purgeRecords(ids: List<Long>) = database.audioRecordDao().purgeRecords(ids.toTypedArray())

    override fun getRecordsById(fileId: Long): List<AudioRecordWithTag> =
        database.audioRecordDao().getRecordsById(fileId)

    override fun getRecordCount(): Int = database.audioRecordDao().getRecordCount()

    override fun observeRecords(): Flow<List<AudioRecordWithTag>> =
        database.audioRecordDao().observeRecords()

    override fun observeDeletedRecords(): Flow<List<AudioRecordWithTag>> =
        database.audioRecordDao().observeDeletedRecords()

    override fun observeTagsWithRecords(): Flow<List<TagWithAudioRecord>> =
        database.tagDao().observeTagsWithRecords()

    override fun observeTags(): Flow<List<TagModel>> =
        database.tagDao().observeTags()
}
