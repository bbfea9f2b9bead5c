/*
 * Drives RecordingService in real time through RecordingHost: host.tone installs a Tone as the
 * shadow microphone, host.run sleeps in 100 ms steps while handing queued intents to the service
 * and idling the app, and host.decode runs ffmpeg on the resulting file to count samples and
 * measure RMS. Some tests tap the Recorder tab's buttons on the activity from AppHost.launchMain;
 * others send action intents straight to the service. Recording state is read back from
 * host.connection (recording, startTime) and options from host.preference.
 */
package com.elvemex.audiorecorder

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ui.attrs.AppUtils
import com.elvemex.audiorecorder.service.RecordingService
import com.visualizer.amplitude.AudioRecordView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.math.abs

/**
 * Recording from the Recorder tab: RecordingService, its timer and waveform, pause and
 * resume, the MP3 file it leaves, and the options and limits it obeys.
 */
@RunWith(RobolectricTestRunner::class)
class RecordJobTest {
    private val host = RecordingHost()

    /**
     * Removes the Tone that host.tone installed, so the next test never reads samples from this
     * test's source.
     */
    @After
    fun tearDown() = ShadowAudioRecord.clearSource()

    /**
     * The service is started with the bare action, and host.deliver then hands the queued start
     * intent to the RecordingService controller the host keeps.
     */
    private fun send(action: String) {
        host.app.startService(Intent(host.app, RecordingService::class.java).setAction(action))
        host.deliver()
    }

    /** Picks the item of the popup menu the app showed last. */
    private fun choose(item: Int) {
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the menu's click listener directly with the item at that zero-based position, as a
        // tap on it would.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(item))
        AppHost.idle()
    }

    @Test
    fun recordPauseResumeStopLeavesMp3OfTheRecordedSamples() {
        val tone = host.tone()
        val main = AppHost.launchMain()
        val record = main.findViewById<View>(R.id.btn_record)
        val timer = main.findViewById<TextView>(R.id.tv_timer)

        // The first tap starts recording; after 1.2 s the foreground notification carries two
        // actions, the timer has moved off zero and the waveform has at least one nonzero bar.
        record.performClick()
        host.run(1200)
        val service = host.service!!.get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(2, notification.actions.size)
        assertTrue(host.connection.recording)
        assertNotEquals("00:00:00", timer.text.toString())
        assertTrue(main.findViewById<AudioRecordView>(R.id.audio_record_view).chunkHeights.any { it > 0 })

        // The second tap pauses. After 300 ms to settle, startTime and the timer text are taken,
        // and 700 ms later both must be unchanged.
        record.performClick()
        host.run(300)
        val pausedAt = host.connection.startTime to timer.text.toString()
        host.run(700)
        assertEquals(pausedAt, host.connection.startTime to timer.text.toString())

        // The third tap resumes, so startTime must grow past the value it held while paused.
        record.performClick()
        host.run(1000)
        assertTrue(host.connection.startTime > pausedAt.first)
        main.findViewById<View>(R.id.btn_save).performClick()
        host.run(800)
        // The allowed gap of 8820 samples is 0.2 s at 44.1 kHz.
        val (decoded, rms) = host.decode(service.tempFile!!)
        // Decoded at 44.1 kHz, twice the rate the microphone gave.
        assertTrue("decoded $decoded of ${tone.samples}", abs(decoded - 2 * tone.samples) < 8820)
        // A sine with a peak of 8000 has an RMS of 8000 / √2 ≈ 5657, which lies inside 4800..6500.
        assertTrue("rms $rms", rms in 4800.0..6500.0)
    }

    @Test
    fun pausedTimeIsLeftOutOfTheRecordingTime() {
        host.tone()
        // Taken before the first intent, so total bounds the whole run from above.
        val start = System.nanoTime()
        send("com.elvemex.audiorecorder.action_start")
        host.run(600)
        send("com.elvemex.audiorecorder.action_pause_resume")
        val pause = System.nanoTime()
        host.run(1500)
        val paused = (System.nanoTime() - pause) / 1_000_000
        send("com.elvemex.audiorecorder.action_pause_resume")
        host.run(600)
        send("com.elvemex.audiorecorder.action_stop")
        val total = (System.nanoTime() - start) / 1_000_000
        val elapsed = host.connection.startTime
        // Recording ran for 600 ms twice, hence the floor of 1200. For example, with total = 2900
        // and paused = 1550, elapsed must lie in 1200..1550.
        assertTrue("elapsed $elapsed of $total, paused $paused", elapsed in 1200..total - paused + 200)
    }

    @Test
    fun pauseAndResumeFromTheNotificationShowOnTheTabAndTheNextTapPauses() {
        host.tone()
        val main = AppHost.launchMain()
        val record = main.findViewById<View>(R.id.btn_record)
        val state = main.findViewById<TextView>(R.id.tv_recording_state)
        record.performClick()
        host.run(500)
        // The first notification action is pause/resume. Sending its PendingIntent twice pauses
        // and then resumes, and the tab's state label must follow both times.
        val pauseResume = shadowOf(host.service!!.get()).lastForegroundNotification.actions[0].actionIntent
        pauseResume.send()
        host.run(300)
        assertEquals(main.getString(R.string.txt_recording_paused), state.text.toString())
        pauseResume.send()
        host.run(300)
        assertTrue(host.connection.recording)
        assertEquals(main.getString(R.string.txt_recording), state.text.toString())
        // After a resume from the notification, the tab's button must treat the next tap as a
        // pause.
        record.performClick()
        host.run(300)
        assertFalse(host.connection.recording)
    }

    @Test
    fun timePresetFromTheCustomDialogStopsAndSavesTheRecording() {
        // Room for hours, so the preset is what limits the time left.
        ShadowStatFs.registerStats(AppUtils.getFolderByType(host.app, 1), 1_000_000, 1_000_000, 1_000_000)
        host.tone()
        val main = AppHost.launchMain()
        // The sixth item of the preset menu opens the custom dialog. Its format menu's first item,
        // together with "1", saves a preset of 1, which the label shows as 0 min 1 s.
        main.findViewById<View>(R.id.option_time_preset).performClick()
        choose(5)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_time_format).performClick()
        choose(0)
        dialog.findViewById<EditText>(R.id.edt_preset).setText("1")
        dialog.findViewById<View>(R.id.btn_save).performClick()
        AppHost.idle()
        assertEquals(1, host.preference.timePreset)
        assertEquals(main.getString(R.string.format_compact_time_minute_second, 0L, 1L), host.recorder(main).binding.labelSix.text.toString())

        main.findViewById<View>(R.id.btn_record).performClick()
        host.run(2500)
        // After 2.5 s the service has released its AudioRecord on its own, and the file is in the
        // database as Record-1.mp3.
        assertNull(host.service!!.get().audioRecord)
        val saved = File(AppUtils.getFolderByType(main, 1), "Record-1.mp3")
        assertEquals(saved.absolutePath, host.rows("SELECT filePath FROM audio_record").single()[0])
        // Samples at 44.1 kHz converted to seconds. For the 1 s preset, 0.9..2.0 is accepted.
        val seconds = host.decode(saved).first / 44100.0
        assertTrue("$seconds s", seconds in 0.9..2.0)
    }

    @Test
    fun recordingPausesWhenNoTimeIsLeftAboveTheMinimumSpace() {
        // No free space is left for recording.
        ShadowStatFs.registerStats(AppUtils.getFolderByType(host.app, 1), 100, 0, 0)
        host.tone()
        host.preference.minimumSpace = 1000L
        val main = AppHost.launchMain()
        main.findViewById<View>(R.id.btn_record).performClick()
        host.run(1500)
        assertFalse(host.connection.recording)
        assertEquals(main.getString(R.string.msg_require_minimum_space), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun volumeBoostIsOfferedForMp3OnlyAndScalesTheSamples() {
        host.tone()
        host.preference.fileExtension = "aac"
        val main = AppHost.launchMain()
        val louder = main.findViewById<View>(R.id.option_louder)
        louder.performClick()
        assertEquals(main.getString(R.string.msg_increase_volume_not_available), ShadowToast.getTextOfLatestToast())
        // For AAC the boost is refused with a toast and no popup is shown.
        assertNull(ShadowPopupMenu.getLatestPopupMenu())

        host.preference.fileExtension = "mp3"
        AppHost.idle(700)
        louder.performClick()
        // The second menu item sets the boost to 2.
        choose(1)
        assertEquals(2f, host.preference.increaseVolume)
        main.findViewById<View>(R.id.btn_record).performClick()
        host.run(1000)
        main.findViewById<View>(R.id.btn_save).performClick()
        host.run(800)
        val rms = host.decode(host.service!!.get().tempFile!!).second
        // Doubling the 8000 peak gives an RMS of about 11314, inside this range, which is twice
        // the bounds of the first test.
        assertTrue("rms $rms", rms in 9600.0..13000.0)
    }
}
