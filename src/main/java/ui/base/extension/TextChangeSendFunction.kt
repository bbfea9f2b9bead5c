package ui.base.extension

import kotlinx.coroutines.channels.ProducerScope

/**
 * Forwards text changes into a channel.
 */
class TextChangeSendFunction(
    private val channel: ProducerScope<String>
) : (String) -> Unit {

    override fun invoke(text: String) {
        // Each text change is handed to the channel's trySend method.
        channel.trySend(text)
    }
}
