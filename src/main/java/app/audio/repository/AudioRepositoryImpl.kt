/*
 * Implements the repository by passing each call from the local contract straight to the local
 * data source, returning its result where there is one. Control runs from here to the local
 * source, which picks a DAO from the database, so behavior on empty id lists, unknown ids or
 * failed writes is whatever that source and its DAOs do. A remote source is taken in the
 * constructor beside the local one. The remote contract declares no members, so every override
 * here targets the local source.
 */
package app.audio.repository

import app.audio.repository.local.LocalAudioDataSource
import app.audio.repository.remote.RemoteAudioDataSource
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

class AudioRepositoryImpl(
    private val localRepository: LocalAudioDataSource,
    private val remoteRepository: RemoteAudioDataSource
) : AudioRepository {

    override fun insertTag(tag: TagModel) = localRepository.insertTag(tag)

    override fun insertTagCrossRefs(listAudio: List<AudioRecordTagCrossRef>) =
        localRepository.insertTagCrossRefs(listAudio)

    override fun updateBackup(record: AudioFileBackup) {
        localRepository.updateBackup(record)
    }

    override fun insertPin(pinModel: PinModel) {
        localRepository.insertPin(pinModel)
    }

    /**
     * Passes the Long from the local insert back unchanged; this is the only insert in the
     * repository that returns a value.
     */
    override fun insertRecord(record: AudioRecordFile): Long =
        localRepository.insertRecord(record)

    override fun updatePath(record: AudioFilePathModel) =
        localRepository.updatePath(record)

    override fun updatePathAndSize(record: AudioFilePathAndSizeModel) =
        localRepository.updatePathAndSize(record)

    override fun updateDuration(record: AudioRecordDurationModel) =
        localRepository.updateDuration(record)

    override fun updateTag(tag: TagModel) = localRepository.updateTag(tag)

    override fun updatePin(pinModel: PinModel) {
        localRepository.updatePin(pinModel)
    }

    override fun deletePinById(id: Long) {
        localRepository.deletePinById(id)
    }

    override fun deleteTagById(id: Long) = localRepository.deleteTagById(id)

    override fun deleteTagsOfRecords(ids: List<Long>) = localRepository.deleteTagsOfRecords(ids)

    override fun deleteTagsOfRecord(recordId: Long) = localRepository.deleteTagsOfRecord(recordId)

    /**
     * Single-record soft delete: the local source turns this id into a delete marker for the DAO's
     * updateDeleted, while markRecordsDeleted below sends a whole id list in one call.
     */
    override fun softDeleteRecord(recordId: Long) = localRepository.softDeleteRecord(recordId)

    override fun markRecordsDeleted(ids: List<Long>) {
        localRepository.markRecordsDeleted(ids)
    }

    /**
     * The local source converts the list to an array and only logs the count the DAO reports, so
     * nothing comes back to callers here.
     */
    override fun restoreRecords(ids: List<Long>) = localRepository.restoreRecords(ids)

    override fun purgeRecords(ids: List<Long>) = localRepository.purgeRecords(ids)

    override fun getRecordsById(fileId: Long): List<AudioRecordWithTag> =
        localRepository.getRecordsById(fileId)

    override fun getRecordCount(): Int = localRepository.getRecordCount()

    /**
     * The Flow is the DAO's own, handed through without operators, so collecting it here is the
     * same as collecting it at the DAO.
     */
    override fun observeRecords(): Flow<List<AudioRecordWithTag>> =
        localRepository.observeRecords()

    override fun observeDeletedRecords(): Flow<List<AudioRecordWithTag>> =
        localRepository.observeDeletedRecords()

    override fun observeTagsWithRecords(): Flow<List<TagWithAudioRecord>> =
        localRepository.observeTagsWithRecords()

    override fun observeTags(): Flow<List<TagModel>> =
        localRepository.observeTags()
}
