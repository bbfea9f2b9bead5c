/*
 * Binds folder rows, marking a row's radio as selected when its type equals selectedType. Each
 * bind installs a FolderClickHandler that holds the view holder, so the row's position is read at
 * click time rather than fixed at bind time.
 */
package app.ui.list

import android.os.Build
import android.view.View
import app.model.FolderModel
import app.ui.base.click.ThrottledClickListener
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.databinding.ItemFolderBinding
import ui.base.adapter.BaseAdapter
import ui.base.adapter.BaseViewHolder

class FolderAdapter(var selectedType: Int) : BaseAdapter<FolderModel>(FolderDiff.diffCallback, R.layout.item_folder) {

    override fun onBindViewHolder(holder: BaseViewHolder, data: FolderModel, position: Int) {
        val binding = ItemFolderBinding.bind(holder.itemView)
        with(binding) {
            tvFolderType.text = data.title
            tvLocation.text = data.location
            imgRadio.isSelected = data.type == selectedType

            // The location line is hidden from API 30 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // SDK_INT is fixed for the device, so every row takes this branch the same way and
                // recycled rows need no reset to visible.
                tvLocation.visibility = View.GONE
            }

            val clickHandler = FolderClickHandler(holder, this@FolderAdapter)
            root.setOnClickListener(ThrottledClickListener(onClick = ViewClickWrapper(clickHandler)))
        }
    }
}
