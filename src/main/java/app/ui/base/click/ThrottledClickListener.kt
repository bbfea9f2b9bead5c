package app.ui.base.click

import android.os.SystemClock
import android.view.View

/**
 * Click listener that hands a click on to [onClick] only when the previous one it passed was at
 * least [interval] ms earlier, so a quick double tap acts once.
 */
class ThrottledClickListener(
    private val interval: Long,
    private val onClick: (View) -> Unit
) : View.OnClickListener {

    /**
     * 600 ms by default.
     */
    constructor(onClick: (View) -> Unit) : this(600L, onClick)

    // No earlier click yet: the first one always passes.
    private var lastClickTime = -1L

    override fun onClick(view: View) {
        // elapsedRealtime keeps counting even when the wall clock is changed, so a time change
        // cannot unblock or block clicks.
        val now = SystemClock.elapsedRealtime()
        // Dropped clicks do not restart the window: with a 600 ms interval, taps at 0, 500 and 700
        // ms pass the first and the third.
        if (lastClickTime >= 0 && now - lastClickTime < interval) return
        lastClickTime = now
        onClick.invoke(view)
    }
}
