/*
 * Merges each non-null PlaybackStateCompat emission into the MainViewModel's mediaUiState so the
 * UI state carries the latest playback state.
 */
package app.main.actions;

import android.support.v4.media.session.PlaybackStateCompat;

import app.ui.base.state.MediaUiState;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elvemex.audiorecorder.main.viewmodel.MainViewModel;

public final class PlaybackStateObserver implements Observer {
  public final MainViewModel viewModel;

  public PlaybackStateObserver(MainViewModel mainViewModel) {
    this.viewModel = mainViewModel;
  }

  @Override
  public final void onChanged(Object obj) {
    MediaUiState mediaUiState;
    MainViewModel mainViewModel = this.viewModel;
    PlaybackStateCompat playbackStateCompat = (PlaybackStateCompat) obj;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainViewModel, "this$0");
    // A null playback state is dropped without touching the LiveData.
    if (playbackStateCompat != null) {
      MutableLiveData<MediaUiState> stateLiveData = mainViewModel.mediaUiState;
      MediaUiState currentState = stateLiveData.getValue();
      // A new MediaUiState is built only when the LiveData holds none yet; otherwise the current
      // object is updated.
      if (currentState != null) {
        currentState.updatePlaybackState(playbackStateCompat);
        mediaUiState = currentState;
      } else {
        MediaUiState newState = new MediaUiState();
        newState.updatePlaybackState(playbackStateCompat);
        mediaUiState = newState;
      }
      // Setting the same mutated instance again is what notifies observers, since changing the
      // object alone makes LiveData emit nothing.
      stateLiveData.setValue(mediaUiState);
    }
  }
}
