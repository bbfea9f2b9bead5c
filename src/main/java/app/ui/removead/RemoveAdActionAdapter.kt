/*
 * List adapter that shows each RemoveAdSku as a button and, on a throttled click, hands that
 * entry's sku to the callback. The sku may be null.
 */
package app.ui.removead

import com.google.android.material.button.MaterialButton
import com.elvemex.audiorecorder.R
import app.model.RemoveAdSku
import app.ui.base.click.ThrottledClickListener
import ui.base.adapter.BaseViewHolder
import ui.base.adapter.SimpleListAdapter

class RemoveAdActionAdapter(
    private val onSkuClick: (String?) -> Unit
) : SimpleListAdapter<RemoveAdSku, BaseViewHolder>(
    ItemDiffCallbacks.diffCallback,
    R.layout.item_remove_ad_action
) {

    override fun bind(holder: BaseViewHolder, data: RemoveAdSku, pos: Int) {
        // The root view of item_remove_ad_action must be a MaterialButton, or this cast throws.
        val button = holder.itemView as MaterialButton
        button.text = data.title
        button.setOnClickListener(
            ThrottledClickListener {
                onSkuClick(data.sku)
            }
        )
    }
}
