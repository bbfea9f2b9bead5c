/*
 * Base view model with a data-less state, always starting from a new EmptyState.
 */
package app.player.task

import app.ui.base.BaseViewModel

class StateViewModel : BaseViewModel<StateViewModel.EmptyState>() {

    class EmptyState

    override fun createInitialState(): EmptyState {
        return EmptyState()
    }
}
