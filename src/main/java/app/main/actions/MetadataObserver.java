package app.main.actions;

import android.support.v4.media.MediaMetadataCompat;

import app.ui.base.state.MediaUiState;

import c.p.x;

import com.elvemex.audiorecorder.main.viewmodel.MainViewModel;

public final class MetadataObserver implements x {
  public final MainViewModel viewModel;

  public MetadataObserver(MainViewModel mainViewModel) {
    this.viewModel = mainViewModel;
  }

  @Override
  public final void a(Object obj) {
    MediaUiState mediaUiState;
    MainViewModel mainViewModel = this.viewModel;
    MediaMetadataCompat mediaMetadataCompat = (MediaMetadataCompat) obj;
    h.s.c.j_2.f(mainViewModel, "this$0");
    if (mediaMetadataCompat != null) {
      MediaUiState currentState = mainViewModel.errorMessage.d();
      if (currentState != null) {
        currentState.updateMetadata(mediaMetadataCompat);
        mediaUiState = currentState;
      } else {
        MediaUiState newState = new MediaUiState(null, null, null, null, null, null, null, null, null, 511);
        newState.updateMetadata(mediaMetadataCompat);
        mediaUiState = newState;
      }
      mainViewModel.errorMessage.k(mediaUiState);
    }
  }
}
