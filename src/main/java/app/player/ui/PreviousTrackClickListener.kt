/*
 * On click, asks the widget's action listener for the previous track, if a listener is set.
 */
package app.player.ui

import android.view.View
import com.elvemex.audiorecorder.base.widget.BottomPlayerWidget

class PreviousTrackClickListener(val widget: BottomPlayerWidget) :
    Function1<View, Unit> {
    override fun invoke(view: View) {
        widget.actionListener?.onPrevious()
    }
}
