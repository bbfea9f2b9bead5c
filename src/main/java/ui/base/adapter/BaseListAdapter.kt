package ui.base.adapter

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil

/**
 * A SimpleListAdapter with plain BaseViewHolder rows and no row click of its own.
 */
abstract class BaseListAdapter<T>(
    diffCallback: DiffUtil.ItemCallback<T>,
    @LayoutRes layoutRes: Int
) : SimpleListAdapter<T, BaseViewHolder>(diffCallback, layoutRes)
