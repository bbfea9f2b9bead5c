/*
 * A one-argument function that is true when an item, cast to AudioRecordWithTag, has the stored
 * file id.
 */
package app.list.adapter

import com.elvemex.audiorecorder.record.AudioRecordWithTag
import kotlin.jvm.internal.Lambda

class FileIdMatchPredicate(val fileId: Long) : Lambda<Boolean>(1), (Any?) -> Boolean {

  override fun invoke(input: Any?): Boolean {
    return fileId == (input as AudioRecordWithTag).file.fileId
  }

}
