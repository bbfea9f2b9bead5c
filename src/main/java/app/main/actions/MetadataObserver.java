/*
 * Observes MediaMetadataCompat emissions and folds each non-null one into the view model's
 * mediaUiState LiveData.
 */
package app.main.actions;

import android.support.v4.media.MediaMetadataCompat;

import app.ui.base.state.MediaUiState;

import androidx.lifecycle.Observer;

import com.elvemex.audiorecorder.main.viewmodel.MainViewModel;

public final class MetadataObserver implements Observer {
  public final MainViewModel viewModel;

  public MetadataObserver(MainViewModel mainViewModel) {
    this.viewModel = mainViewModel;
  }

  @Override
  public final void onChanged(Object obj) {
    MediaUiState mediaUiState;
    MainViewModel mainViewModel = this.viewModel;
    MediaMetadataCompat mediaMetadataCompat = (MediaMetadataCompat) obj;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainViewModel, "this$0");
    // Null metadata is ignored and leaves the current state untouched.
    if (mediaMetadataCompat != null) {
      // The existing state object is updated in place and set again so observers are notified; a
      // fresh MediaUiState is built only when none exists yet.
      MediaUiState currentState = mainViewModel.mediaUiState.getValue();
      if (currentState != null) {
        currentState.updateMetadata(mediaMetadataCompat);
        mediaUiState = currentState;
      } else {
        MediaUiState newState = new MediaUiState();
        newState.updateMetadata(mediaMetadataCompat);
        mediaUiState = newState;
      }
      mainViewModel.mediaUiState.setValue(mediaUiState);
    }
  }
}
