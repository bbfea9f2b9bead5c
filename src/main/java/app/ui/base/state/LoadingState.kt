package app.ui.base.state

/**
 * Where a screen's data load stands: not started yet, or loaded (app.ui.base.state.result.Loaded).
 */
abstract class LoadingState<out T> {
    /**
     * Idle is LoadingState<Nothing>, and the out type lets it stand for any LoadingState<T>.
     */
    object Idle : LoadingState<Nothing>()
}
