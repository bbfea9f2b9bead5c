package app.ui.base.state

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

/**
 * What the player screens show of the current media: its id, title and duration from the session
 * metadata, and its state and position from the session playback state.
 */
class MediaUiState(
    var mediaId: String? = null,
    var title: String? = null,
    var duration: Long? = null,
    var state: Int? = null,
    var position: Long? = null
) {

    fun updateMetadata(metadata: MediaMetadataCompat) {
        mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        title = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
        duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
    }

    fun updatePlaybackState(playbackState: PlaybackStateCompat) {
        state = playbackState.state
        position = playbackState.position
    }
}
