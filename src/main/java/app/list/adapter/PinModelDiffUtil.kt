/*
 * Supplies the DiffUtil callback for pin lists: pins match by pinId, and a matched pin counts as
 * unchanged only when its name and position are equal.
 */
package app.list.adapter

import androidx.recyclerview.widget.DiffUtil
import com.elvemex.audiorecorder.record.PinModel

object PinModelDiffUtil {
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PinModel>() {
        override fun areItemsTheSame(oldItem: PinModel, newItem: PinModel): Boolean {
            return oldItem.pinId == newItem.pinId
        }

        override fun areContentsTheSame(oldItem: PinModel, newItem: PinModel): Boolean {
            return oldItem.name == newItem.name && oldItem.position == newItem.position
        }
    }
}
