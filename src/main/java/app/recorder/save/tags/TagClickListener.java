/*
 * Toggles a tag's selection when its row is clicked. The tag id at the holder's adapter position
 * is added to or removed from the adapter's selected ids, then only that row is rebound to show
 * the new state.
 */
package app.recorder.save.tags;

import android.view.View;

public final class TagClickListener implements View.OnClickListener {

    public final TagListAdapter owner;
    public final TagListAdapter.TagViewHolder holder;

    public TagClickListener(TagListAdapter tagListAdapter, TagListAdapter.TagViewHolder tagViewHolder) {
        this.owner = tagListAdapter;
        this.holder = tagViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int inRange;
        TagListAdapter owner = this.owner;
        TagListAdapter.TagViewHolder holder = this.holder;
        int itemCount = owner.getItemCount();
        int position = holder.getAdapterPosition();
        // Skips clicks when the position is NO_POSITION (-1), as while the row is being removed,
        // or lies past the list's end.
        if (position >= 0 && position < itemCount) {
            inRange = 1;
        } else {
            inRange = 0;
        }
        if (inRange != 0) {
            // Toggle the selection of the clicked tag
            long tagId = owner.getTags().get(holder.getAdapterPosition()).getTagId();
            if (owner.getSelectedIds().contains(tagId)) {
                owner.getSelectedIds().remove(Long.valueOf(tagId));
            } else {
                owner.getSelectedIds().add(Long.valueOf(tagId));
            }
            owner.notifyItemChanged(holder.getAdapterPosition());
        }
    }
}
