package ui.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * List adapter whose rows are inflated from one layout; subclasses fill a row in bind, and a click
 * on a row hands its item and position to onItemClick.
 */
abstract class SimpleListAdapter<T, VH : BaseViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>,
    @LayoutRes private val layoutRes: Int,
    @JvmField var onItemClick: ((T, Int) -> Unit)? = null
) : ListAdapter<T, VH>(diffCallback) {

    abstract fun bind(holder: VH, data: T, pos: Int)

    /**
     * The cast holds only when VH is BaseViewHolder itself; a narrower VH gives ClassCastException
     * where the holder is used as VH.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) as VH

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        // Set on every bind, so a recycled row reports the item it shows now, not the one it
        // showed before.
        holder.itemView.setOnClickListener(ItemClickListener(this, item, holder))
        bind(holder, item, position)
    }
}
