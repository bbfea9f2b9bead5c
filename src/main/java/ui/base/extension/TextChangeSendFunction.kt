package ui.base.extension

import i.a.d2.l_2

/**
 * Forwards text changes into a channel.
 */
class TextChangeSendFunction(
    private val channel: l_2<String>
) : (String) -> Unit {

    override fun invoke(text: String) {
        // Each text change is handed to the channel's b method.
        channel.b(text)
    }
}
