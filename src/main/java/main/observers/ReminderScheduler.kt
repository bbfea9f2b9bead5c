/*
 * Confirm-dialog listener that, on confirm, cancels a posted notification by its fixed id. It then
 * schedules a daily inexact broadcast to PushNotificationReceiver, with the first one a day from
 * now. Finally it releases the activity's listeners and finishes the activity. Neutral and cancel
 * change nothing.
 */
package main.observers

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.splash.dialog.ConfirmDialog
import com.elvemex.audiorecorder.main.MainActivity
import com.elvemex.audiorecorder.receiver.PushNotificationReceiver

class ReminderScheduler(private val mainActivity: MainActivity) : ConfirmDialog.ConfirmDialogListener {

    override fun onConfirm() {
        mainActivity.apply {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
                888
            )
            (this.getSystemService(Context.ALARM_SERVICE) as AlarmManager).setInexactRepeating(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY,
                PendingIntent.getBroadcast(
                    this.applicationContext,
                    0,
                    Intent(
                        this.applicationContext,
                        PushNotificationReceiver::class.java
                    ).apply {
                        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent,
                        // so repeated confirms replace the alarm rather than add another.
                        this.action = "com.elvemex.audiorecorder.push_notification"
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            // The alarm is already set by the time the activity releases its listeners and
            // finishes.
            releaseListeners()
            finish()
        }
    }

    override fun onNeutral() {
        //Do nothing
    }

    override fun onCancel() {
        //Do nothing
    }
}
