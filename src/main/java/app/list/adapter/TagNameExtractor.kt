/*
 * Returns a tag's name, or empty text when the name is null.
 */
package app.list.adapter

import com.elvemex.audiorecorder.record.TagModel

object TagNameExtractor : (TagModel) -> String {
    override fun invoke(p1: TagModel): String = p1.name ?: ""
}
