package ui.base.extension

/**
 * Suspend lambda that forwards text change events to a callback.
 */
class TextChangesSuspendLambda(
    private val onTextChanged: (String) -> Unit
) : suspend (String) -> Unit {

    /**
     * Suspends nothing itself; the callback runs synchronously in the caller's coroutine.
     */
    override suspend fun invoke(value: String) {
        onTextChanged(value)
    }
}
