/*
 * Adapts TextWatcher to one lambda: only the on-change hook forwards the text, while the before
 * and after hooks do nothing.
 */
package ui.base.extension

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher that passes the new text to [onTextChanged]
 * on every change.
 */
class TextChangedWatcher(
    val onTextChanged: (String) -> Unit
) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) = Unit

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        // With one String argument this calls the constructor lambda rather than this
        // four-parameter override, passing the whole current text.
        onTextChanged(s.toString())
    }

    override fun afterTextChanged(s: Editable) = Unit
}
