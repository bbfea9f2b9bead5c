/*
 * On click, passes a play-speed request to the widget's action listener, if a listener is set.
 */
package app.player.ui

import android.view.View
import com.elvemex.audiorecorder.base.widget.BottomPlayerWidget

class PlaySpeedClickListener(val widget: BottomPlayerWidget) :
    Function1<View, Unit> {
    override fun invoke(view: View) {
        widget.actionListener?.onPlaySpeed()
    }
}
