/*
 * Treats two language codes as the same item with the same contents exactly when the strings are
 * equal.
 */
package app.ui.list

import androidx.recyclerview.widget.DiffUtil

object LanguageDiff {
    val diffCallback = object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }
}
