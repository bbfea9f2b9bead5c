/*
 * Binds playlist rows, highlighting the track whose file id equals selectedFileId with bold text,
 * the selected colour and a now-playing icon. Only that highlighted row shows its pin notes, in a
 * nested list. scrollToSelectedTrack finds the matching row with FileIdMatchPredicate and asks the
 * adapter to rebind it.
 */
package app.list.adapter

import android.content.res.Resources
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.databinding.ItemPlaylistBinding
import com.elvemex.audiorecorder.record.AudioRecordWithTag
import com.elvemex.audiorecorder.record.PinModel
import ui.base.adapter.BaseViewHolder
import ui.base.adapter.SimpleListAdapter

class PlaylistAdapter(private val onClickPin: PinNoteAdapter.PinNoteListener, onClick: (AudioRecordWithTag, Int) -> Unit) :
  SimpleListAdapter<AudioRecordWithTag, BaseViewHolder>(AudioTagDiffHolder.DIFF_CALLBACK, R.layout.item_playlist, onClick) {

  /**
   * File id of the highlighted track. Setting it does not refresh any rows by itself.
   */
  var selectedFileId = 0L

  override fun bind(holder: BaseViewHolder, data: AudioRecordWithTag, pos: Int) {
    val aBinding = ItemPlaylistBinding.bind(holder.itemView)

    val tag = currentList[pos]

    // The number is 1-based: position 0 with file name "a" shows "1. a".
    aBinding.tvTitle.text = String.format("%d. %s", pos + 1, tag.file.fileName)
    aBinding.tvDuration.text = tag.file.stringDuration

    val context = aBinding.root.context
    val isSelected = selectedFileId == tag.file.fileId

    val color = if (isSelected) context.getColor(R.color.selected_track) else context.getColor(R.color.unselected_track)

    if (isSelected) {
      // If the font resource is missing, the typeface becomes null and the view falls back to its
      // default.
      val tf = try {
        ResourcesCompat.getFont(context, R.font.lato_bold)
      } catch (e: Resources.NotFoundException) {
        null
      }

      aBinding.tvTitle.typeface = tf
      aBinding.imgNowPlaying.visibility = View.VISIBLE
    } else {
      val tf = try {
        ResourcesCompat.getFont(context, R.font.lato)
      } catch (e: Resources.NotFoundException) {
        null
      }

      aBinding.tvTitle.typeface = tf
      aBinding.imgNowPlaying.visibility = View.INVISIBLE
    }

    aBinding.tvTitle.setTextColor(color)
    aBinding.tvDuration.setTextColor(color)

    // Null pin notes are treated as an empty list, so the nested list stays hidden.
    val pinNotes = data.pinNotes ?: mutableListOf<PinModel>()
    val isShowPin = pinNotes.isNotEmpty() && isSelected

    aBinding.rvPinNote.visibility = if (isShowPin) View.VISIBLE else View.GONE

    if (isShowPin) {
      // A fresh PinNoteAdapter is created on every bind of the selected row.
      val pnAdapter = PinNoteAdapter(onClickPin)
      aBinding.rvPinNote.adapter = pnAdapter
      pnAdapter.submitList(pinNotes)
    }
  }

  fun scrollToSelectedTrack() {
    val index = currentList.indexOfFirst { FileIdMatchPredicate(selectedFileId).invoke(it) }

    // An index of -1 means no row matches, so nothing is rebound. Nothing here scrolls the list.
    if (index >= 0) notifyItemChanged(index)
  }

}
