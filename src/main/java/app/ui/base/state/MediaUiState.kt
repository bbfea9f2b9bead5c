package app.ui.base.state

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

/**
 * What the player screens know of the current media: its id and title from the session metadata
 * and its state from the session playback state.
 */
class MediaUiState(
    var mediaId: String? = null,
    var title: String? = null,
    var state: Int? = null
) {

    fun updateMetadata(metadata: MediaMetadataCompat) {
        // Keys missing from the metadata give null, so the id and title can become null.
        mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        title = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
    }

    fun updatePlaybackState(playbackState: PlaybackStateCompat) {
        // The raw PlaybackStateCompat state code.
        state = playbackState.state
    }
}
