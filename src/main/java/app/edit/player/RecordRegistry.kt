/*
 * Holds the recordings and edit files being worked on and a start-end range.
 */
package app.edit.player

import app.model.AudioEditModel
import app.model.AudioRecordConvertModel

class RecordRegistry {
    var start: Long = 0
    var end: Long = 0
    val recordings = ArrayList<AudioRecordConvertModel>()
    val files = ArrayList<AudioEditModel>()
    val extraFiles = ArrayList<AudioEditModel>()

    /**
     * Looks for the id in recordings and files only, and never checks extraFiles.
     */
    fun containsFile(fileId: Long) =
        recordings.find { it.file.fileId == fileId } !=
                null || files.find { it.file.fileId == fileId } != null
}
