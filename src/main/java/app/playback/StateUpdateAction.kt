/*
 * Builder block that sets a caller-chosen state and speed. It reads the position from the
 * manager's player when invoked, or uses 0 if the player is null.
 */
package app.playback

import android.support.v4.media.session.PlaybackStateCompat

class StateUpdateAction(
    val playbackState: Int,
    val manager: PlaybackManager,
    val speed: Float
) : (PlaybackStateCompat.Builder) -> Unit {
    override fun invoke(builder: PlaybackStateCompat.Builder) {
        builder.setState(
            playbackState,
            manager.player?.currentPosition ?: 0,
            speed
        )
    }
}
