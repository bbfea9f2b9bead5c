/*
 * Diff rules for the remove-ad list: rows match by title, and a matched row counts as changed only
 * when its sku differs.
 */
package app.ui.removead

import androidx.recyclerview.widget.DiffUtil
import app.model.RemoveAdSku

object ItemDiffCallbacks {

    val diffCallback: DiffUtil.ItemCallback<RemoveAdSku> = object : DiffUtil.ItemCallback<RemoveAdSku>() {
        override fun areItemsTheSame(oldItem: RemoveAdSku, newItem: RemoveAdSku): Boolean {
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(oldItem: RemoveAdSku, newItem: RemoveAdSku): Boolean {
            // Two null skus compare equal, so such rows count as unchanged.
            return oldItem.sku == newItem.sku
        }
    }
}
