package app.ui.base.state.result

import app.ui.base.state.LoadingState

/**
 * A finished load with its data.
 */
data class Loaded<out T>(val data: T) : LoadingState<T>()
