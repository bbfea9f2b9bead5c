package ui.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * List adapter whose rows are inflated from one layout; it keeps its items in dataList as well, and
 * subclasses fill a row in onBindViewHolder(holder, data, position).
 */
abstract class BaseAdapter<T>(
    diffCallback: DiffUtil.ItemCallback<T>,
    @LayoutRes private val layoutRes: Int
) : ListAdapter<T, BaseViewHolder>(diffCallback) {

    val dataList = mutableListOf<T>()

    abstract fun onBindViewHolder(holder: BaseViewHolder, data: T, position: Int)

    /**
     * Inflated against parent so the row gets its layout params, but not attached; RecyclerView
     * adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    /**
     * The item comes from the list last given to submitList.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) =
        onBindViewHolder(holder, getItem(position), position)
}
