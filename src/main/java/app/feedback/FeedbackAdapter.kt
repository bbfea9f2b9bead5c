/*
 * Shows each string resource id in items as one checkbox row, and uses checkedPositions to decide
 * which rows bind as ticked, so the submit action can later read the chosen reasons from it.
 */
package app.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.elvemex.audiorecorder.R

class FeedbackAdapter(
    val items: List<Int>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds row positions, not resource ids; the label mapper turns them back into text through
     * items.
     */
    val checkedPositions = arrayListOf<Int>()

    class FeedbackViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        val view = inflater.inflate(R.layout.item_feedback, parent, false)

        return FeedbackViewHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = (holder as FeedbackViewHolder)

        val view = viewHolder.itemView

        // Rows whose root view is not a CheckBox stay unbound.
        if (view is CheckBox) {
            view.setText(items[position])
            // The old listener is detached first, so setting isChecked on a recycled row cannot
            // fire a listener built for an earlier binding.
            view.setOnCheckedChangeListener(null)
            view.isChecked = checkedPositions.contains(position)
            view.setOnCheckedChangeListener(SelectionListener(viewHolder, this))
        }
    }
}
