/*
 * Shared no-op callback; invoking it does nothing and returns Unit.
 */
package app.player.ui2

internal object EmptyAction : () -> Unit {
	override fun invoke() = Unit
}
