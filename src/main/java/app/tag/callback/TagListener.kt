/*
 * Callback that receives a file's name together with its updated list of tags.
 */
package app.tag.callback

import com.elvemex.audiorecorder.record.TagModel

interface TagListener {
    fun onTagsUpdated(fileName :String,tags: List<TagModel>)
}
