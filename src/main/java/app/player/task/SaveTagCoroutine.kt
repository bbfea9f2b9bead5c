/*
 * Swaps a record's tag links on the IO dispatcher, deleting its old cross refs before inserting
 * one per tag.
 */
package app.player.task

import com.elvemex.audiorecorder.player.viewmodel.PlaylistViewModel
import com.elvemex.audiorecorder.record.TagModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PlaylistViewModel.saveTag(recordID: Long, tags: List<TagModel>) {
    withContext(Dispatchers.IO) { saveTagIo(recordID, tags) }
}
