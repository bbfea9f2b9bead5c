/*
 * A single shared no-argument callback whose invocation does nothing at all.
 */
package app.player.ui2

object EmptyCallback : () -> Unit {
    override fun invoke() {
        // Do nothing.
    }
}
