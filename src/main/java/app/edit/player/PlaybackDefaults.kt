/*
 * Placeholder playback state and metadata, used before the session reports anything and in place
 * of null reports.
 */
package app.edit.player

import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

object PlaybackDefaults {
    /**
     * This holds STATE_NONE at position 0 and speed 0, with the clock time taken once, when the
     * object is first accessed.
     */
    val EMPTY_PLAYBACK_STATE: PlaybackStateCompat =
        PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_NONE, 0L, 0f, SystemClock.elapsedRealtime())
            .build()

    val EMPTY_METADATA: MediaMetadataCompat = MediaMetadataCompat.Builder().run {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
        build()
    }
}
