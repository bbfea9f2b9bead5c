/*
 * Builder block for updatePlaybackState that marks the session playing at the player's current
 * position, or 0 without a player, using the manager's speed.
 */
package app.playback

import android.support.v4.media.session.PlaybackStateCompat

class PlayingStateUpdate(
    val manager: PlaybackManager
) : (PlaybackStateCompat.Builder) -> Unit {
    override fun invoke(builder: PlaybackStateCompat.Builder) {
        builder.setState(
            PlaybackStateCompat.STATE_PLAYING,
            manager.player?.currentPosition ?: 0,
            manager.playbackSpeed
        )
    }
}
