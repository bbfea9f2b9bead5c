package ui.base.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function2;

/**
 * Click listener bound to one item and its view holder, which reports clicks to the adapter's
 * onItemClick callback.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final SimpleListAdapter owner;
    public final Object item;
    public final BaseViewHolder holder;

    public ItemClickListener(SimpleListAdapter simpleListAdapter, Object obj, BaseViewHolder baseViewHolder) {
        this.owner = simpleListAdapter;
        this.item = obj;
        this.holder = baseViewHolder;
    }

    @Override
    public final void onClick(View view) {
        SimpleListAdapter owner = this.owner;
        Object item = this.item;
        RecyclerView.ViewHolder holder = this.holder;
        // The callback is read at click time, so one set after binding still takes effect, and a
        // null callback makes the click a no-op.
        Function2 onItemClick = owner.onItemClick;
        if (onItemClick != null) {
            // The position is taken at click time, so it follows item moves and may be
            // RecyclerView.NO_POSITION when the adapter no longer knows the holder's position.
            onItemClick.invoke(item, holder.getAdapterPosition());
        }
    }
}
