/*
 * Builds the app's notifications on top of notification channels. createChannel registers a
 * channel on API 26 and up, and each builder method first makes sure its own channel exists before
 * building for that id. The editor builder returns an unbuilt NotificationCompat.Builder, so the
 * caller can still change title, text or progress before building. The recording builder returns a
 * finished Notification with media-style play/pause and stop buttons that send intents to
 * RecordingService. Tapping either notification opens MainActivity.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.main.MainActivity
import com.elvemex.audiorecorder.service.RecordingService

object NotificationHelper {

    /**
     * playSound picks one of two channel profiles. True gives high importance, the default
     * notification sound, lights and vibration. False gives default importance with sound, lights
     * and vibration all off. Both profiles hide the launcher badge and show full content on the
     * lock screen.
     */
    fun createChannel(
        context: Context, id: String, name: String, playSound: Boolean
    ) {
        // NotificationChannel exists only from API 26, so this check must come before the channel
        // is constructed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channel =
            NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT).apply {
                setShowBadge(false)
                if (playSound) {
                    val audioAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build()
                    setSound(
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                        audioAttributes
                    )
                    // Importance is set after construction, so only the sounding profile is raised
                    // above the IMPORTANCE_DEFAULT passed to the constructor.
                    importance = NotificationManager.IMPORTANCE_HIGH
                } else {
                    // Passing null removes the default sound that a new channel would otherwise
                    // play.
                    setSound(null, null)
                }
                enableLights(playSound)
                enableVibration(playSound)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
        val notificationManager: NotificationManager = getNotificationManager(context)
        // Once a channel with this id exists, the system keeps its sound and importance, so the
        // repeated calls from the builders below do not change them.
        notificationManager.createNotificationChannel(channel)
    }

    fun getNotificationManager(context: Context): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    fun createEditorBuilder(context: Context, title: String, msg: String): NotificationCompat.Builder {
        val name = context.getString(R.string.channel_edit_audio)
        NotificationHelper.createChannel(
            context,
            "tici_recorder_channel_editor", name, false
        )
        // This targets MainActivity with requestCode 0 and no action, the same as the recording
        // notification, so both tap targets resolve to one shared PendingIntent that
        // FLAG_UPDATE_CURRENT refreshes. FLAG_IMMUTABLE is required from API 31.
        val intent = Intent(context, MainActivity::class.java)
        return NotificationCompat.Builder(context,
            "tici_recorder_channel_editor"
        ).apply {
            setContentTitle(title)
            setContentText(msg)

            // Auto-cancel dismisses the notification when the user taps it.
            setAutoCancel(true)
            setShowWhen(false)
            val resultPendingIntent = PendingIntent.getActivity(
                context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            setContentIntent(resultPendingIntent)
            setSmallIcon(R.drawable.ic_microphone)
            setWhen(System.currentTimeMillis())
            // The indeterminate flag makes the bar animate without a fixed fraction, so 50 of 100
            // is not shown as half done.
            setProgress(100, 50, true)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        }
    }

    fun buildRecordingNotification(
        context: Context,
        isPlaying: Boolean
    ): Notification {
        // This indexes the actions in the order they are added below: 0 is play/pause and 1 is
        // stop.
        val playPauseButtonPosition = 0
        // The pause icon shows while isPlaying is true and the play icon otherwise. Both cases
        // send the same pause/resume intent.
        val playBtnIcon = if (isPlaying) R.drawable.ic_pause
        else R.drawable.btn_play
        val name = context.getString(R.string.channel_record_audio)
        NotificationHelper.createChannel(
            context,
            "tici_recorder_channel_recorder", name, false
        )
        val style = MediaStyle().apply<MediaStyle> {
            // Both actions appear in the collapsed layout. Reordering the addAction calls would
            // change which buttons these indices pick.
            setShowActionsInCompactView(playPauseButtonPosition, 1)
            // The cancel intent sends a media-button stop event through MediaButtonReceiver rather
            // than an intent to RecordingService.
            setCancelButtonIntent(
                MediaButtonReceiver.buildMediaButtonPendingIntent(
                    context,
                    PlaybackStateCompat.ACTION_STOP
                )
            )
        }


        val intent = Intent(
            context,
            MainActivity::class.java
        )
        return NotificationCompat.Builder(
            context,
            "tici_recorder_channel_recorder"
        )
            .apply {
                setStyle(style)
                setContentIntent(
                    PendingIntent.getActivity(
                        context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
                setContentTitle(context.getString(R.string.txt_recording))
                setAutoCancel(true)
                setShowWhen(false)
                setWhen(System.currentTimeMillis())
                setSmallIcon(R.drawable.ic_microphone)
                // The actions carry empty titles, so the buttons show only their icons.
                addAction(
                    NotificationCompat.Action(
                        playBtnIcon,
                        "",
                        PendingIntent.getService(
                            context, 0, Intent(
                                context,
                                RecordingService::class.java
                            ).apply {
                                // Both service intents use requestCode 0 but differ in action, so
                                // they remain separate PendingIntents.
                                action = "com.elvemex.audiorecorder.action_pause_resume"
                            },
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    )
                )
                addAction(
                    NotificationCompat.Action(
                        R.drawable.ic_stop,
                        "",
                        PendingIntent.getService(
                            context, 0, Intent(
                                context,
                                RecordingService::class.java
                            ).apply {
                                action = "com.elvemex.audiorecorder.action_stop"
                                // save_immediately is set to true only on the stop intent.
                                putExtra("save_immediately", true)
                            },
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    )
                )

                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            }
            .build()
    }
}
