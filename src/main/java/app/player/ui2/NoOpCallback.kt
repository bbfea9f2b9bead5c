/*
 * Stateless singleton function of no arguments that does nothing when invoked.
 */
package app.player.ui2

internal object NoOpCallback : Function0<Unit> {
    override fun invoke() {
        // No operation
    }
}
