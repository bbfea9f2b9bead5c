/*
 * Posts a daily reminder notification and keeps its repeating alarm scheduled. The base receiver
 * runs first, then nothing happens if context is null or a recording is running. The
 * push_notification action creates the channel on Android O and later and shows a random daily
 * message that opens MainActivity. A boot-completed broadcast cancels notification 888 and
 * schedules an inexact daily alarm that sends this receiver the push_notification action, so each
 * alarm comes back to the first branch.
 */
package com.elvemex.audiorecorder.receiver

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import app.edit.player.RecorderController
import app.receiver.PushNotificationReceiverBase
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.main.MainActivity
import kotlin.random.Random
import logging.output.Logger

class PushNotificationReceiver : PushNotificationReceiverBase() {
    /**
     * Must be assigned before onReceive, which reads it first in the log line.
     */
    lateinit var audioRecordConnection: RecorderController

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        Logger.log("====> on push daily: ${audioRecordConnection.recording}")
        if (context != null) {
            // While a recording runs, nothing is posted or rescheduled, whatever the action.
            if (audioRecordConnection.recording)
                return
            // This action string must match the one set on alarmIntent in the boot branch; any
            // other action, other than boot-completed, does nothing.
            if (intent?.action == "com.elvemex.audiorecorder.push_notification") {
                val name = context.getString(R.string.channel_daily)

                // Notification channels exist only from API 26; older versions post without one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = NotificationChannel(
                        /*id*/ "tici_recorder_channel_push",
                        /*name*/ name,
                        /*importance*/ NotificationManager.IMPORTANCE_DEFAULT
                    )
                    channel.setShowBadge(false)
                    channel.setSound(
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
                    )
                    // The channel is built with DEFAULT and then raised to HIGH before it is
                    // registered.
                    channel.importance = NotificationManager.IMPORTANCE_HIGH
                    channel.enableLights(true)
                    channel.enableVibration(true)
                    channel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
                    (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                        channel
                    )
                }

                val intent = Intent(context, MainActivity::class.java)
                val msgs = context.resources.getStringArray(R.array.daily_notification_messages)
                // Random.nextInt(size) returns 0 to size-1: with 3 messages it picks index 0, 1 or
                // 2, and an empty array would throw.
                val msg = msgs[Random.nextInt(msgs.size)]
                val builder = NotificationCompat.Builder(context, "tici_recorder_channel_push")
                with(builder) {
                    setContentTitle(context.getString(R.string.app_name))
                    setContentText(msg)
                    setAutoCancel(true)
                    setShowWhen(false)
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for
                    // MainActivity and updates it, rather than making a new one each time.
                    setContentIntent(
                        PendingIntent.getActivity(
                            context, 0,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    )
                }
                val now = System.currentTimeMillis()
                builder.setWhen(now)
                builder.setSmallIcon(R.drawable.ic_microphone)
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                // Posting with the fixed id 666 replaces the earlier daily notification instead of
                // stacking them.
                val notification = builder.build()

                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
                    666,
                    notification
                )
            } else if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
                    888
                )
                val alarmIntent =
                    Intent(context.applicationContext, PushNotificationReceiver::class.java)
                alarmIntent.action = "com.elvemex.audiorecorder.push_notification"
                // The same request code, intent and flags give the same PendingIntent on each
                // boot, so setting the alarm again replaces the earlier one.
                val alarmPendingIntent = PendingIntent.getBroadcast(
                    context.applicationContext,
                    0,
                    alarmIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // The first alarm is one day after the boot broadcast: a boot at 08:00 gives a
                // first reminder near 08:00 the next day, then roughly daily.
                val timeAlert = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY
                am.setInexactRepeating(
                    AlarmManager.RTC_WAKEUP,
                    timeAlert,
                    AlarmManager.INTERVAL_DAY,
                    alarmPendingIntent
                )
            }
        }
    }
}
