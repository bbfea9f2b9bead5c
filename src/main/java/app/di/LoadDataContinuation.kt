/*
 * Collects the repository's record stream, marking the splash ready whenever the list is non-empty
 * and publishing each emitted list as loaded state.
 */
package app.di

import app.ui.base.state.result.Loaded
import com.elvemex.audiorecorder.SplashViewModel

internal object LoadDataContinuation {
    suspend fun loadData(viewModel: SplashViewModel) {
        viewModel.appRepository.observeRecords().collect { records ->
            viewModel.isReady = records.isNotEmpty()
            viewModel.stateLiveData.value = SplashViewModel.SplashState(Loaded(records))
        }
    }
}
