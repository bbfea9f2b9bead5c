/*
 * Runnable that brings the playback notification in line with a given state. The service enters
 * the foreground for the playing cases and leaves it otherwise, then the notification is posted
 * again under id 888.
 */
package app.audio.task

import android.app.NotificationManager
import android.content.Context
import android.support.v4.media.session.PlaybackStateCompat
import com.elvemex.audiorecorder.service.PlayAudioService

class ServiceNotificationUpdater(
  private val service: PlayAudioService,
  private val state: Int,
) : Runnable {
  override fun run() {
    val isPlaying = service.mPlayer.isPlaying()
    // Foreground is held while playing, or fast forwarding while playing; && binds tighter than ||.
    if(state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_FAST_FORWARDING && isPlaying){
      service.startForeground(888,
                    service.buildNotification(state, isPlaying))
    }else{
      // Passing false drops foreground status but leaves the current notification shown.
      service.stopForeground(false)
    }
    val builder = service.buildNotification(state, isPlaying)
    val mNotificationManager = service.applicationContext
      .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    mNotificationManager.notify(888, builder)
  }
}
