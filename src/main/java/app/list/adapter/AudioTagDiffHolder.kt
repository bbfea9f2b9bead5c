/*
 * Supplies the DiffUtil callback that matches audio records by file id and compares file fields,
 * tags and pin notes, so list adapters rebind only rows whose displayed data changed.
 */
package app.list.adapter

import androidx.recyclerview.widget.DiffUtil
import com.elvemex.audiorecorder.record.AudioRecordWithTag

object AudioTagDiffHolder {

  val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AudioRecordWithTag>() {

    override fun areItemsTheSame(oldItem: AudioRecordWithTag, newItem: AudioRecordWithTag) = oldItem.file.fileId == newItem.file.fileId

    // A change in any listed field, tag or pin note makes DiffUtil rebind the row.
    override fun areContentsTheSame(oldItem: AudioRecordWithTag, newItem: AudioRecordWithTag): Boolean {
      val old = oldItem.file
      val new = newItem.file

      return old.duration == new.duration &&
          old.filePath == new.filePath &&
          old.fileSize == new.fileSize &&
          old.pinPosition == new.pinPosition &&
          old.backup == new.backup &&
          oldItem.isTagEquals(newItem.tags) &&
          oldItem.isNoteEquals(newItem.pinNotes)
    }
  }

}
