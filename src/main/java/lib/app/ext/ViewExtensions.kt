package lib.app.ext

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.attrs.AppUtils
import app.ui.base.click.ThrottledClickListener
import java.io.File

/**
 * View, text and file helpers used by the recordings list and its dialogs.
 */

/** The pixel size of [value] density-independent pixels. */
fun Context.dp(value: Int): Int = AppUtils.dpToPx(this, value)

/** The file's extension, without the dot. */
fun File.extensionOf(): String = AppUtils.getExtension(this)

/** The file's name without its extension. */
fun File.getFileName(): String = AppUtils.getBaseName(this)

/** The field's text, trimmed. */
fun TextView.textOf(): String = AppUtils.textOf(this)

/** Runs [action] on a click, ignoring repeated taps in quick succession. */
fun View.onClick(action: (View) -> Unit) = setOnClickListener(ThrottledClickListener(action))

fun View.visible() {
    // Shows the view only if its parents are visible too.
    visibility = View.VISIBLE
}

fun View.gone() {
    // GONE, unlike INVISIBLE, also frees the view's space in the layout.
    visibility = View.GONE
}
