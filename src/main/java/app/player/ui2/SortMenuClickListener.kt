/*
 * Builds and shows a popup menu of six sort choices anchored on the clicked view. Item ids and
 * orders are 1 to 6 and match the sort option values. The current option from the view model state
 * is tinted with the primary color, and picks go to SortMenuItemClickListener.
 */
package app.player.ui2

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.PopupMenu
import app.ui.attrs.AppUtils
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment

class SortMenuClickListener(private val fragment: PlaylistFragment) :
        (View) -> Unit {
    override fun invoke(view: View) {
        val menu = PopupMenu(fragment.requireContext(), view)
        val popupMenu = menu.menu
        val elements = fragment.resources.getStringArray(R.array.sort_options)
        val state = fragment.viewModel.resolveState()
        // The index into sort_options, kept one behind the option value.
        var index = 0
        // sort_options needs at least six entries, because option 6 reads index 5.
        for (option in arrayOf(1, 2, 3, 4, 5, 6)) {
            // For example, a sortOption of 3 tints elements[2], the third title; an option outside
            // 1 to 6 leaves every title plain.
            val title = if (state.sortOption == option) {
                SpannableStringBuilder().apply {
                    fun colorSpan(): ForegroundColorSpan = ForegroundColorSpan(
                        AppUtils.resolveColor(fragment.requireContext(), R.color.colorPrimary)
                    )
                    // The builder is new, so the span covers exactly the appended title, from 0 to
                    // its length.
                    val spanStart = length
                    append(elements[index])
                    setSpan(colorSpan(), spanStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            } else {
                elements[index]
            }
            // Group 0, with item id and order both equal to the option, so the click handler can
            // read the sort option from the item id.
            popupMenu.add(0, option, option, title)
            index++
        }
        menu.setOnMenuItemClickListener(SortMenuItemClickListener(fragment))
        menu.show()
    }
}
