package app.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Base ViewModel responsible for managing
 * the UI state of a ViewBinding based screen.
 *
 * UI layers observe [stateLiveData] and react
 * to state changes.
 */
abstract class BaseViewModel<State> : ViewModel() {

    /**
     * LiveData that holds the current UI state.
     * Set to the screen's initial state on creation.
     */
    val stateLiveData =
        MutableLiveData<State>(
            null
        )

    /**
     * Loading flag kept outside of [State].
     */
    val isLoading = MutableLiveData<Boolean>()

    /**
     * Runs when the subclass is constructed; stateLiveData starts as null, so this stores
     * createInitialState's result.
     */
    init {
        stateLiveData.value = resolveState()
    }

    /**
     * Resolves the current state from LiveData
     * or falls back to the initial state.
     */
    fun resolveState(): State {
        // A null current value falls back to createInitialState, so a fresh state is built
        // whenever none is stored.
        return stateLiveData.value
            ?: createInitialState()
    }

    /**
     * Each screen must define its initial UI state.
     *
     * This function is called once during ViewModel
     * initialization and when the state is missing.
     */
    abstract fun createInitialState(): State
}
