/*
 * Notified with a file's id and its current list of tags.
 */
package app.ui.playlist.listener

import com.elvemex.audiorecorder.record.TagModel

interface TagsListener {
    fun onTagsChanged(
        fileId: Long,
        tags: List<TagModel>,
    )
}
