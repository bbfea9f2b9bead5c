/*
 * Checks what the app does when the user leaves it, when the device boots or shuts down, and when
 * calls come in. It covers the exit dialog, arming and posting the daily reminder, pausing a
 * recording on calls, and saving a recording on shutdown for a notice at the next launch.
 * Broadcasts go through the application, and host.run gives the recording work time to act. Alarms
 * and notifications are read from Robolectric's shadows of the system services.
 */
package com.elvemex.audiorecorder

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.telecom.PhoneAccountHandle
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import app.ui.attrs.AppUtils
import com.elvemex.audiorecorder.receiver.PushNotificationReceiver
import com.elvemex.audiorecorder.service.CallMonitorService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Leaving and coming back: exit confirmation, the daily reminder, pause on calls and the
 * save on shutdown.
 */
@RunWith(RobolectricTestRunner::class)
class LeaveJobTest {
    private val host = RecordingHost()
    /**
     * A getter, so each read builds the shadow from the current system service.
     */
    private val alarms get() = shadowOf(host.app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(host.app.getSystemService(NotificationManager::class.java))

    /**
     * Clears the shadow AudioRecord source so a tone set by one test does not feed the next.
     */
    @After
    fun tearDown() = ShadowAudioRecord.clearSource()

    private fun assertDailyReminderArmed(from: Long) {
        val alarm = alarms.nextScheduledAlarm!!
        // The first trigger is between one day and one day plus a minute after from, and it
        // repeats daily.
        assertTrue(alarm.triggerAtTime - from in AlarmManager.INTERVAL_DAY..AlarmManager.INTERVAL_DAY + 60_000)
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals(PushNotificationReceiver::class.java.name, fired.component?.className)
        assertEquals("com.elvemex.audiorecorder.push_notification", fired.action)
    }

    /** Starts a recording in RecordingService, as the record button does. */
    private fun startRecording() {
        host.tone()
        host.app.startService(Intent(host.app, com.elvemex.audiorecorder.service.RecordingService::class.java)
            .setAction("com.elvemex.audiorecorder.action_start"))
        host.run(300)
    }

    private fun broadcast(intent: Intent) {
        host.app.sendBroadcast(intent)
        AppHost.idle()
        host.run(200)
    }

    @Test
    fun backOnMainScreenAsksThenFinishesWithReminderArmed() {
        val main = AppHost.launchMain()
        main.onBackPressed()
        AppHost.idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.title_confirm_close), dialog.findViewById<TextView>(R.id.tv_title).text)
        assertFalse(main.isFinishing)
        // No alarm is armed until the exit is confirmed.
        assertNull(alarms.nextScheduledAlarm)

        // Read before the click, so the trigger time measured from it is at least a day.
        val now = System.currentTimeMillis()
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        assertTrue(main.isFinishing)
        assertDailyReminderArmed(now)
    }

    @Test
    fun reminderPostsOneOfTheMessagesButNotWhileRecording() {
        val push = Intent("com.elvemex.audiorecorder.push_notification").setPackage(host.app.packageName)
        broadcast(push)
        // Notification id 666 is the one the reminder posts under, as this test reads it.
        val notification = notifications.getNotification(666)
        val messages = host.app.resources.getStringArray(R.array.daily_notification_messages)
        assertTrue(notification.extras.getCharSequence("android.text").toString() in messages)
        assertEquals(MainActivityName, shadowOf(notification.contentIntent).savedIntent.component?.className)

        // Clears the first notification so the later null check only sees a new post.
        host.app.getSystemService(NotificationManager::class.java).cancelAll()
        startRecording()
        broadcast(push)
        assertNull(notifications.getNotification(666))
    }

    @Test
    fun bootReArmsTheReminder() {
        val now = System.currentTimeMillis()
        broadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(host.app.packageName))
        assertDailyReminderArmed(now)
    }

    @Test
    fun incomingCallPausesOnlyWithPauseOnCall() {
        startRecording()
        val ringing = Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).setPackage(host.app.packageName)
            .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
        broadcast(ringing)
        // Without pauseOnCall, a ringing call leaves the recording running.
        assertTrue(host.connection.recording)

        host.preference.pauseOnCall = true
        broadcast(ringing)
        assertFalse(host.connection.recording)
    }

    @Test
    fun outgoingCallPauses() {
        startRecording()
        val monitor = Robolectric.buildService(CallMonitorService::class.java).create().get()
        // The outgoing call goes straight to the service's onPlaceCall, with no pauseOnCall set.
        monitor.onPlaceCall(Uri.parse("tel:123"), PhoneAccountHandle(ComponentName(host.app, CallMonitorService::class.java), "sim"), true)
        host.run(200)
        assertFalse(host.connection.recording)
    }

    @Test
    fun shutdownWhileRecordingSavesAndNextStartShowsItsName() {
        host.tone()
        val main = AppHost.launchMain()
        main.findViewById<View>(R.id.btn_record).performClick()
        host.run(700)
        broadcast(Intent(Intent.ACTION_SHUTDOWN).setPackage(host.app.packageName))
        // Gives the shutdown save time to finish writing the file and its row.
        host.run(1500)
        val saved = File(AppUtils.getFolderByType(main, 1), "Record-1.mp3")
        assertTrue(saved.length() > 0)
        assertEquals(saved.absolutePath, host.rows("SELECT filePath FROM audio_record").single()[0])

        AppHost.launchMain()
        val notice = main.getString(R.string.format_file_saved_before_shutdown, "Record-1")
        assertTrue(ShadowDialog.getShownDialogs().any { it.findViewById<TextView>(R.id.tv_message)?.text?.toString() == notice })
        // The stored name is reset to empty once the notice has been shown, so it appears only
        // once.
        assertEquals("", host.preference.fileNameSavedBeforeShutDown)
    }

    private companion object {
        val MainActivityName = com.elvemex.audiorecorder.main.MainActivity::class.java.name
    }
}
