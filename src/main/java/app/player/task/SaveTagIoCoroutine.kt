package app.player.task

import com.elvemex.audiorecorder.player.viewmodel.PlaylistViewModel
import com.elvemex.audiorecorder.record.AudioRecordTagCrossRef
import com.elvemex.audiorecorder.record.TagModel

/**
 * Replaces a record's tags: deletes by record ID first, then inserts one cross ref per tag. An
 * empty list leaves the record with no tags.
 */
fun PlaylistViewModel.saveTagIo(recordID: Long, tags: List<TagModel>) {
    // remove all tags of file
    appRepository.deleteTagsOfRecord(recordID)

    // map the new tags to cross refs
    val refs = tags.map { AudioRecordTagCrossRef(recordID, it.tagId) }

    // insert the refs into db
    appRepository.insertTagCrossRefs(refs)
}
