package ui.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A plain ViewHolder with no binding logic of its own.
 */
class BaseViewHolder(
    view: View
) : RecyclerView.ViewHolder(view)
