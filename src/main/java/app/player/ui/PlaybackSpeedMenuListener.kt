/*
 * On click, shows a popup menu of six fixed playback speeds anchored to the tapped view, with the
 * widget's current speed tinted in the primary color. Each item's id and order equal its index in
 * the speed list. The same list is passed to SpeedMenuItemListener, which handles item clicks.
 */
package app.player.ui

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.PopupMenu
import androidx.annotation.ColorInt
import app.ui.attrs.AppUtils
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.base.widget.BottomPlayerWidget

class PlaybackSpeedMenuListener(val widget: BottomPlayerWidget) :
    Function1<View, Unit> {
    override fun invoke(view: View) {
        val popupMenu = PopupMenu(widget.context, view)
        val menu = popupMenu.menu
        val list = arrayListOf(0.25f, 0.5f, 1.0f, 1.5f, 2.0f, 3.0f)
        for ((index, element) in list.withIndex()) {
            // Labels come from the float's string form, so 0.25f reads "0.25x" and 2.0f reads
            // "2.0x".
            val label: CharSequence = "${element}x"
            var sequence: CharSequence = label
            // Highlight the currently selected speed
            if (widget.playSpeed == element) {
                val spannableStringBuilder = SpannableStringBuilder()
                @ColorInt
                val color: Int = AppUtils.getColorCompat(
                    widget.context,
                    R.color.colorPrimary
                )
                val foregroundColorSpan = ForegroundColorSpan(color)
                val length = spannableStringBuilder.length
                spannableStringBuilder.append(label)
                // The builder starts empty, so length is 0 and the span covers the whole label.
                spannableStringBuilder.setSpan(
                    foregroundColorSpan,
                    length,
                    spannableStringBuilder.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                sequence = spannableStringBuilder
            }
            menu.add(0, index, index, sequence)
        }
        popupMenu.setOnMenuItemClickListener(
            SpeedMenuItemListener(
                widget,
                list
            )
        )
        popupMenu.show()
    }
}
