/*
 * Declares tag operations: insert, update, delete by id, and two Flow reads, one of tags alone and
 * one pairing tags with their records.
 */
package app.audio.repository.local

import com.elvemex.audiorecorder.record.TagModel
import com.elvemex.audiorecorder.record.TagWithAudioRecord
import kotlinx.coroutines.flow.Flow

interface TagDao {

    fun insertTag(tag: TagModel)

    fun observeTags(): Flow<List<TagModel>>

    fun updateTag(tag: TagModel)

    fun observeTagsWithRecords(): Flow<List<TagWithAudioRecord>>

    fun deleteTagById(id: Long)
}
