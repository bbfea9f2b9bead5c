package app.main.actions;

import android.support.v4.media.session.PlaybackStateCompat;

import app.ui.base.state.MediaUiState;

import c.p.w;
import c.p.x;

import com.elvemex.audiorecorder.main.viewmodel.MainViewModel;

public final class PlaybackStateObserver implements x {
  public final MainViewModel viewModel;

  public PlaybackStateObserver(MainViewModel mainViewModel) {
    this.viewModel = mainViewModel;
  }

  @Override
  public final void a(Object obj) {
    MediaUiState mediaUiState;
    MainViewModel mainViewModel = this.viewModel;
    PlaybackStateCompat playbackStateCompat = (PlaybackStateCompat) obj;
    h.s.c.j_2.f(mainViewModel, "this$0");
    if (playbackStateCompat != null) {
      w<MediaUiState> stateLiveData = mainViewModel.errorMessage;
      MediaUiState currentState = stateLiveData.d();
      if (currentState != null) {
        currentState.updatePlaybackState(playbackStateCompat);
        mediaUiState = currentState;
      } else {
        MediaUiState newState = new MediaUiState(null, null, null, null, null, null, null, null, null, 511);
        newState.updatePlaybackState(playbackStateCompat);
        mediaUiState = newState;
      }
      stateLiveData.k(mediaUiState);
    }
  }
}
