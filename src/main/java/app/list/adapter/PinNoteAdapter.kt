/*
 * Binds pin notes to list rows and sends taps to a PinNoteListener. Each row shows the pin's name
 * underlined across its whole text and its position formatted as a duration. The delete button,
 * the row and the note text each look up the pin at the holder's adapter position when tapped, not
 * the pin passed to bind.
 */
package app.list.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import app.ui.attrs.AppUtils
import app.ui.base.click.ThrottledClickListener
import app.ui.theme.CustomUnderlineSpan
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.databinding.ItemPinNoteBinding
import com.elvemex.audiorecorder.record.PinModel
import ui.base.adapter.BaseListAdapter
import ui.base.adapter.BaseViewHolder

class PinNoteAdapter(val onClickPinNoteListener: PinNoteListener) : BaseListAdapter<PinModel>(
    PinModelDiffUtil.DIFF_CALLBACK, R.layout.item_pin_note
) {
    override fun bind(view: BaseViewHolder, data: PinModel, position: Int) {
        val binding = ItemPinNoteBinding.bind(view.itemView)
        // The span runs from 0 to the full length, so the whole name is underlined; a null name
        // gives an empty text with a zero-length span.
        binding.tvNote.text = SpannableStringBuilder(data.name ?: "").apply {
            setSpan(
                CustomUnderlineSpan(
                    AppUtils.resolveColor(binding.root.context, R.color.primary_text_color_2), 1f
                ), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // Position is divided by 1000 before formatting, so 65000 becomes 65; a null position
        // leaves the label empty.
        binding.tvPinPosition.text =
            data.position?.let { AppUtils.formatDuration(it / 1000, true) } ?: ""
        binding.btnDelete.setOnClickListener(ThrottledClickListener {
            val pos = view.adapterPosition
            // Rejects NO_POSITION (-1) and positions left stale after the list shrank, so
            // currentList is never indexed out of range.
            if (pos !in 0..<itemCount) return@ThrottledClickListener
            val pin = currentList[pos]
            onClickPinNoteListener.onPinDeleted(pin)
        })
        binding.root.setOnClickListener(ThrottledClickListener {
            val pos = view.adapterPosition
            if (pos !in 0..<itemCount) return@ThrottledClickListener
            val pin = currentList[pos]
            onClickPinNoteListener.onPinClicked(pin)
        })
        // The underlined note opens the note for renaming.
        binding.tvNote.setOnClickListener(ThrottledClickListener {
            val pos = view.adapterPosition
            if (pos !in 0..<itemCount) return@ThrottledClickListener
            onClickPinNoteListener.onPinRenamed(currentList[pos])
        })
    }

    interface PinNoteListener {
        fun onPinDeleted(pinModel: PinModel)
        fun onPinClicked(pinModel: PinModel)
        fun onPinRenamed(pinModel: PinModel)
    }
}
