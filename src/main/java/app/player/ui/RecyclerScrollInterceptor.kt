package app.player.ui

import androidx.recyclerview.widget.RecyclerView
import com.elvemex.audiorecorder.base.widget.MaxHeightRecyclerView

class RecyclerScrollInterceptor(val view: MaxHeightRecyclerView) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Keep parents from stealing the touch while the list is scrolling
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            view.requestDisallowInterceptTouchEvent(true)
        }
    }
}
