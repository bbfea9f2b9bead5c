package common.extension

import android.view.View
import android.widget.EditText
import app.ui.attrs.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.base.extension.TextChangeSendFunction
import ui.base.extension.TextChangedWatcher
import ui.base.extension.TextChangesSuspendLambda

/**
 * View helpers shared by the dialogs: hiding the soft keyboard and following an input's text.
 */
fun View.hideKeyboard() = AppUtils.hideKeyboard(this)

/**
 * Passes the field's whole text to onChanged on every edit, for as long as scope is active.
 */
fun EditText.observeTextChanges(scope: CoroutineScope, onChanged: (String) -> Unit) {
    callbackFlow {
        // Each edit sends the field's whole text into the flow.
        val watcher = TextChangedWatcher(TextChangeSendFunction(this))
        addTextChangedListener(watcher)
        // The listener is removed when the scope is cancelled. Each call adds its own watcher, so
        // two calls report every edit twice.
        awaitClose { removeTextChangedListener(watcher) }
    }.onEach(TextChangesSuspendLambda(onChanged)).launchIn(scope)
}
