/*
 * Singleton zero-argument action whose invoke does nothing, for callers that need one.
 */
package app.player.ui2

internal object NoOpAction : Function0<Unit> {
    override fun invoke() {
        // No operation
    }
}
