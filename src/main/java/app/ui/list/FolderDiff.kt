package app.ui.list

import androidx.recyclerview.widget.DiffUtil
import app.model.FolderModel

object FolderDiff {
    val diffCallback = object : DiffUtil.ItemCallback<FolderModel>() {
        // Folders are identified by type alone, so two entries with the same type count as one
        // item.
        override fun areItemsTheSame(oldItem: FolderModel, newItem: FolderModel): Boolean =
            oldItem.type == newItem.type

        // Title and location are both compared, as the row shows both.
        override fun areContentsTheSame(oldItem: FolderModel, newItem: FolderModel): Boolean =
            oldItem == newItem
    }
}
