/*
 * Toggles a tag's selection when its row in the edit list is clicked. The id of the tag wrapped at
 * the holder's binding adapter position is added to or removed from the adapter's selected ids,
 * then only that row is rebound.
 */
package app.recorder.save.tags;

import android.view.View;

public final class TagItemClickListener implements View.OnClickListener {
    public final TagEditAdapter owner;
    public final TagEditAdapter.TagViewHolder holder;

    public TagItemClickListener(TagEditAdapter tagEditAdapter, TagEditAdapter.TagViewHolder tagEditViewHolder) {
        this.owner = tagEditAdapter;
        this.holder = tagEditViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int inRange;
        TagEditAdapter owner = this.owner;
        TagEditAdapter.TagViewHolder holder = this.holder;
        int itemCount = owner.getItemCount();
        int position = holder.getBindingAdapterPosition();
        // Skips clicks at NO_POSITION (-1) or past the list's end, so the lookup below cannot go
        // out of range.
        if (position >= 0 && position < itemCount) {
            inRange = 1;
        } else {
            inRange = 0;
        }
        if (inRange != 0) {
            // Toggle the selection of the clicked tag
            long tagId = owner.getTags().get(holder.getBindingAdapterPosition()).getTag().getTagId();
            if (owner.getSelectedIds().contains(tagId)) {
                owner.getSelectedIds().remove(Long.valueOf(tagId));
            } else {
                owner.getSelectedIds().add(Long.valueOf(tagId));
            }
            owner.notifyItemChanged(holder.getBindingAdapterPosition());
        }
    }
}
