/*
 * Fragment extensions that show a toast from a string resource or from plain text, passing the
 * fragment's context and duration to AppUtils.
 */
package ui.base.extension

import android.widget.Toast
import androidx.fragment.app.Fragment
import app.ui.attrs.AppUtils

fun Fragment.showToast(
    message: Int,
    duration: Int = Toast.LENGTH_SHORT
) {

    // requireContext throws if the fragment is not attached, so call these only while attached.
    val safeContext = requireContext()

    AppUtils.toast(
        safeContext,
        message,
        duration
    )
}

fun Fragment.showTextToast(
    text: String,
    duration: Int = Toast.LENGTH_SHORT
) {

    val safeContext = requireContext()

    AppUtils.toastText(
        safeContext,
        text,
        duration
    )
}
