package app.ui.list

import androidx.recyclerview.widget.DiffUtil
import app.model.FolderModel

object FolderDiff {
    val diffCallback = object : DiffUtil.ItemCallback<FolderModel>() {
        // Folders are identified by type alone, so two entries with the same type count as one
        // item.
        override fun areItemsTheSame(oldItem: FolderModel, newItem: FolderModel): Boolean =
            oldItem.type == newItem.type

        // Only location is compared, so a change to the title alone is not seen as a content
        // change.
        override fun areContentsTheSame(oldItem: FolderModel, newItem: FolderModel): Boolean =
            oldItem.location == newItem.location
    }
}
