/*
 * On click, asks the widget's action listener to close; nothing happens when no listener is set.
 */
package app.player.ui

import android.view.View
import com.elvemex.audiorecorder.base.widget.BottomPlayerWidget

class CloseClickListener(val widget: BottomPlayerWidget) :
    Function1<View, Unit> {
    override fun invoke(view: View) {
        widget.actionListener?.onClose()
    }
}
