/*
 * Keeps a feedback adapter's checked positions in step with a row's checkbox: checking adds the
 * row's current adapter position, and unchecking removes it.
 */
package app.feedback;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

public final class SelectionListener implements CompoundButton.OnCheckedChangeListener {
    public final FeedbackAdapter.FeedbackViewHolder holder;
    public final FeedbackAdapter adapter;

    public SelectionListener(FeedbackAdapter.FeedbackViewHolder feedbackViewHolder, FeedbackAdapter feedbackAdapter) {
        this.holder = feedbackViewHolder;
        this.adapter = feedbackAdapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        RecyclerView.ViewHolder viewHolder = this.holder;
        FeedbackAdapter feedbackAdapter = this.adapter;
        int position = viewHolder.getBindingAdapterPosition();
        // A negative position means the holder is no longer bound to an item
        if (position >= 0) {
            if (isChecked) {
                feedbackAdapter.getCheckedPositions().add(Integer.valueOf(position));
            } else {
                // Boxing makes remove match by value; with a plain int a List would remove by
                // index instead, dropping the wrong entry.
                feedbackAdapter.getCheckedPositions().remove(Integer.valueOf(position));
            }
        }
    }
}
