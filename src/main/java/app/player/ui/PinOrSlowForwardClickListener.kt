/*
 * On click, pins while the widget is tracking and slow-forwards otherwise, both through its
 * optional action listener.
 */
package app.player.ui

import android.view.View
import com.elvemex.audiorecorder.base.widget.BottomPlayerWidget

class PinOrSlowForwardClickListener(val widget: BottomPlayerWidget) :
    Function1<View, Unit> {
    override fun invoke(view: View) {
        if (widget.isTracking) {
            widget.actionListener?.onPin()
        } else {
            widget.actionListener?.onSlowForward()
        }
    }
}
