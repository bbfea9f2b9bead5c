/*
 * Drives the convert action of the Player list under Robolectric. Each test taps the record's
 * options, walks the confirmation and format dialogs, and then lets ConvertAudioService take the
 * queued intents through AppHost.deliver. It checks the result in the database row, on disk, in
 * ffmpeg's probe of the new file and in the toasts. The conversion ends asynchronously, so every
 * check waits with host.await until the row changes and the service queue is empty.
 */
package com.elvemex.audiorecorder

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment
import com.elvemex.audiorecorder.record.AudioRecordFile
import com.elvemex.audiorecorder.service.ConvertAudioService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Converting a recording to another format, from the record's options.
 */
@RunWith(RobolectricTestRunner::class)
class ConvertJobTest {
    private val host = MediaHost()
    /**
     * Null until the first delivery. After that it holds the controller that the last delivery
     * returned and passes it back on the next one, so the tests can read the service's queue.
     */
    private var service: ServiceController<ConvertAudioService>? = null

    /** Hands the intents sent to ConvertAudioService on to it, as Android would. */
    private fun deliver() {
        service = AppHost.deliver(ConvertAudioService::class.java, service)
    }

    /**
     * Options, convert, confirms the heavy task, picks the format whose label starts with [label] and
     * confirms, then hands the request on unless [held]; returns the labels the format dialog offered.
     */
    private fun convert(list: PlaylistFragment, record: AudioRecordFile, label: String, held: Boolean = false): List<String> {
        host.option(list, record.fileId, R.id.btn_convert)
        host.confirm()
        val formats = ShadowDialog.getLatestDialog().findViewById<RadioGroup>(R.id.rv_types)
        val buttons = (0 until formats.childCount).map { formats.getChildAt(it) as RadioButton }
        buttons.first { it.text.startsWith(label) }.performClick()
        // Two confirmations follow the format pick, and the request only goes out after both of
        // them.
        host.confirm()
        host.confirm()
        // With held, the request waits in the sent intents, so a test can queue several requests
        // and a delete and then deliver them together.
        if (!held) deliver()
        // Keeps the first word of each label. The source format is never offered: a WAV gets AAC,
        // M4A and MP3, and the same record as MP3 then gets WAV, AAC and M4A.
        return buttons.map { it.text.toString().substringBefore(" ") }
    }

    /**
     * single() fails the test unless exactly one row matches. Cursor values come back as strings,
     * so callers compare the size as length().toString().
     */
    private fun row(id: Long) = host.rec.rows("SELECT filePath, fileSize FROM audio_record WHERE fileId = ?", id).single()

    @Test
    fun wavToMp3ThenToAacKeepsOneFileOfTheNewFormat() {
        val take = host.save("Take", 3.0)
        val wav = File(take.filePath!!)
        val main = AppHost.launchMain()
        val list = host.playerList(main)

        assertEquals(listOf("AAC", "M4A", "MP3"), convert(list, take, "MP3"))
        val mp3 = File(wav.parent, "Take.mp3")
        host.await { row(take.fileId)[0] == mp3.path && service!!.get().queue.isEmpty() }
        // The stored size equals the new file's length, so the row is written after the file is
        // complete.
        assertEquals(listOf(mp3.path, mp3.length().toString()), row(take.fileId))
        assertFalse(wav.exists())
        assertEquals("mp3", host.probe(mp3).first)
        assertEquals(3.0, host.probe(mp3).second, 0.1)
        assertEquals(main.getString(R.string.format_convert_file_success, "Take.wav", "mp3"), ShadowToast.getTextOfLatestToast())

        host.await { host.shown(list) == listOf(mp3.path) }
        assertEquals(listOf("WAV", "AAC", "M4A"), convert(list, take, "AAC"))
        val aac = File(wav.parent, "Take.aac")
        host.await { row(take.fileId)[0] == aac.path && service!!.get().queue.isEmpty() }
        assertEquals(listOf(aac.path, aac.length().toString()), row(take.fileId))
        assertFalse(mp3.exists())
        assertEquals("aac", host.probe(aac).first)
        assertEquals(3.0, host.probe(aac).second, 0.1)
        assertEquals(listOf("Take.aac"), wav.parentFile!!.list()!!.filter { File(wav.parent, it).isFile })
        // No file whose name starts with tempFile is left in the external files folder.
        assertTrue(host.app.getExternalFilesDir("")!!.listFiles()!!.none { it.name.startsWith("tempFile") })
    }

    @Test
    fun vanishedFileIsReportedAndTheQueueGoesOn() {
        val gone = host.save("Gone", 1.0)
        val next = host.save("Next", 1.0)
        val main = AppHost.launchMain()
        val list = host.playerList(main)
        // The file is gone before its request is queued, so the first job fails and the second
        // must still run.
        File(gone.filePath!!).delete()
        convert(list, gone, "MP3")
        convert(list, next, "M4A")

        host.await { row(next.fileId)[0]!!.endsWith("Next.m4a") }
        // showedToast searches every toast, because the success toast for Next comes later. The
        // failure message uses the upper-case label.
        assertTrue(ShadowToast.showedToast(main.getString(R.string.format_fail_to_convert, "Gone.wav", "MP3")))
        assertEquals(gone.filePath, row(gone.fileId)[0])
        assertTrue(service!!.get().queue.isEmpty())
    }

    @Test
    fun deletingAQueuedRecordingLeavesTheRunningConversion() {
        val take = host.save("Take", 20.0)
        val next = host.save("Next", 1.0)
        val main = AppHost.launchMain()
        val list = host.playerList(main)
        // Both requests and the stop reach the service together, so Take is still converting.
        convert(list, take, "MP3", held = true)
        convert(list, next, "MP3", held = true)
        // Next is deleted while both requests are still held, so its delete reaches the service in
        // the same delivery.
        host.row(list, next.fileId).findViewById<View>(R.id.btn_delete).performClick()
        AppHost.idle()
        host.confirm()
        deliver()
        host.await { row(take.fileId)[0] == File(File(take.filePath!!).parent, "Take.mp3").path && service!!.get().queue.isEmpty() }
        // Next keeps its old path, so its queued conversion was dropped.
        assertEquals(next.filePath, row(next.fileId)[0])
    }

    @Test
    fun recordingDeletedWhileConvertingKeepsItsFile() {
        val take = host.save("Take", 20.0)
        val wav = File(take.filePath!!)
        val main = AppHost.launchMain()
        val list = host.playerList(main)
        convert(list, take, "MP3")
        host.row(list, take.fileId).findViewById<View>(R.id.btn_delete).performClick()
        AppHost.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).performClick()
        deliver()
        // The queue is already empty while ffmpeg is still working on the dropped conversion.
        assertTrue(service!!.get().queue.isEmpty())

        val converted = host.app.getExternalFilesDir("")!!
        // The conversion runs on and reports to the service once ffmpeg is done.
        host.await { converted.listFiles()!!.any { it.name.endsWith(".mp3") } }
        // Waits until no OS process has the output folder on its command line, meaning ffmpeg has
        // exited.
        host.await { ProcessHandle.allProcesses().noneMatch { it.info().commandLine().orElse("").contains(converted.path) } }
        // Gives the service time to handle the late result before the checks.
        AppHost.idle(100)
        assertTrue(wav.exists())
        assertFalse(File(wav.parent, "Take.mp3").exists())
        // The only row stays soft-deleted and keeps the WAV path, so the late result must not
        // rename it or delete the original.
        assertEquals(listOf(wav.path, "1"), host.rec.rows("SELECT filePath, isDeleted FROM audio_record").single())
    }
}
