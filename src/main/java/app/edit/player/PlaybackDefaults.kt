package app.edit.player

import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

object PlaybackDefaults {
    /**
     * Placeholder state with no actions and an active queue item id of -1, used when the session
     * reports a null state.
     */
    val EMPTY_PLAYBACK_STATE: PlaybackStateCompat =
        PlaybackStateCompat(
            PlaybackStateCompat.STATE_NONE,
            0L,
            0L,
            0f,
            0L,
            0,
            null,
            SystemClock.elapsedRealtime(),
            ArrayList<PlaybackStateCompat.CustomAction>(),
            -1L,
            null
        )

    /**
     * Placeholder metadata with an empty media id and zero duration, used when the session reports
     * null metadata.
     */
    val EMPTY_METADATA: MediaMetadataCompat = MediaMetadataCompat.b().run {
        c(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
        b(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
        a()
    }
}
