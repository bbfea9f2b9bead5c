/*
 * Notified when a tag, identified by id, gets a new name.
 */
package app.ui.playlist.listener

interface TagRenameListener {
    fun onTagRenamed(tagId: Long, tagName: String)
}
