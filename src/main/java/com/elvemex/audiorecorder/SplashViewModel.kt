/*
 * Holds the splash screen's state and the isReady flag. SplashActivity.navigateNext opens the main
 * screen directly while that flag is false. loadData runs LoadDataContinuation inside
 * viewModelScope.
 */
package com.elvemex.audiorecorder

import androidx.lifecycle.viewModelScope
import app.audio.repository.AudioRepository
import app.prefs.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.base.state.LoadingState
import kotlinx.coroutines.launch

class SplashViewModel(val appRepository: AudioRepository, val preferenceManager: AppPreferences) : BaseViewModel<SplashViewModel.SplashState>() {

    var isReady = false
    override fun createInitialState(): SplashState = SplashState(
        loadingState = LoadingState.Idle
    )

    fun loadData() {
        // viewModelScope cancels this work when the ViewModel is cleared.
        viewModelScope.launch {
            app.di.LoadDataContinuation.loadData(this@SplashViewModel)
        }
    }

    data class SplashState(
        var loadingState: LoadingState<Any>
    )
}
