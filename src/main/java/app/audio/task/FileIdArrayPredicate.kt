/*
 * Accepts an edit model when its file's fileId is found in the given id array.
 */
package app.audio.task

import app.model.AudioEditModel
import app.ui.attrs.AppUtils

class FileIdArrayPredicate(private val array: LongArray) : (AudioEditModel) -> Boolean {
    override fun invoke(p1: AudioEditModel): Boolean {
        return AppUtils.containsId(array, p1.file.fileId)
    }
}
