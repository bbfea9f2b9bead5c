/*
 * Tests the audio editor end to end. Each test opens the editor from a recording's options, sets
 * the range through the range bar and the time editors, and picks trim or remove from the menu.
 * One dialog button saves the result as a new recording and another overwrites the old one.
 * Intents are handed to EditAudioService through AppHost.deliver, and the tests wait on the
 * database before checking durations with ffmpeg's probe and checking pin rows. The remove test
 * also installs shadow MediaExtractor and MediaCodec tracks, with an ffmpeg-backed AAC encoder, so
 * the service's decode and encode path can run in the JVM.
 */
package com.elvemex.audiorecorder

import android.media.MediaCrypto
import android.media.MediaFormat
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import com.elvemex.audiorecorder.editor.AudioEditorFragment
import com.elvemex.audiorecorder.main.MainActivity
import com.elvemex.audiorecorder.record.AudioFileBackup
import com.elvemex.audiorecorder.record.AudioRecordFile
import com.elvemex.audiorecorder.record.PinModel
import com.elvemex.audiorecorder.service.EditAudioService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowToast
import java.io.DataInputStream
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * The audio editor: trimming a recording to a range or removing a range from it, saved
 * as a new recording or over the old one.
 */
@RunWith(RobolectricTestRunner::class)
class EditJobTest {
    private val host = MediaHost()
    /**
     * Null until deliver runs. Each later delivery gets back the controller from the one before
     * it.
     */
    private var service: ServiceController<EditAudioService>? = null

    /** Opens the editor on the recording through its options (option 4). */
    private fun openEditor(main: MainActivity, record: AudioRecordFile): AudioEditorFragment {
        host.option(host.playerList(main), record.fileId, R.id.btn_edit)
        // Gives the fragment transaction to the editor time to finish before the nav host is read.
        AppHost.idle(300)
        return main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as AudioEditorFragment
    }

    /** Moves the start or the end of the range by a second per click, as the time editors do. */
    private fun move(editor: AudioEditorFragment, bound: Int, button: Int, clicks: Int) = repeat(clicks) {
        editor.view!!.findViewById<View>(bound).findViewById<View>(button).performClick()
        // Lets each click's update reach the view model before the next click.
        AppHost.idle(100)
    }

    /** Drags the range bar's nearer thumb to the given share of the recording, as a finger would. */
    private fun drag(editor: AudioEditorFragment, share: Float) {
        val bar = editor.view!!.findViewById<View>(R.id.range_seek_bar)
        // Treats the thumb as 10 dp, so the usable track is the width minus the padding and two
        // thumbs. A share of 0 maps to the left end of that track and a share of 1 to its right
        // end.
        val thumb = 10f * bar.resources.displayMetrics.density
        val x = bar.paddingLeft + thumb + share * (bar.width - bar.paddingLeft - bar.paddingRight - 2 * thumb)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A down followed by an up at the same point acts as a tap, which moves the nearer
            // thumb there.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.height / 2f, 0))
        }
        AppHost.idle(100)
    }

    /** Opens the editor on [record], sets the range to 2-6 s and trims the recording in place. */
    private fun trimTwoToSixInPlace(main: MainActivity, record: AudioRecordFile) {
        val editor = openEditor(main, record)
        // 0.20004 of a 10 s recording is about 2000.4 ms, which lands the start on 2000 ms. The
        // four decreases bring the end from 10 s to 6 s.
        drag(editor, 0.20004f)
        move(editor, R.id.edit_to_time, R.id.btn_decrease, 4)
        // Menu item 1 trims to the range and item 2 removes it. The tests also use btn_ok to save
        // as a new recording and btn_neutral to overwrite the old one.
        shadowOf(main).clickMenuItem(1)
        AppHost.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_neutral).performClick()
        AppHost.idle()
    }

    /** Hands the intents sent to EditAudioService on to it, as Android would. */
    private fun deliver() {
        service = AppHost.deliver(EditAudioService::class.java, service)
    }

    @Test
    fun trimToTwoToSixSecondsAsNewRecording() {
        val take = host.save("Take", 10.0)
        val main = AppHost.launchMain()
        val editor = openEditor(main, take)
        // The editor opens with the whole recording, 0 to 10000 ms, selected.
        assertEquals(0L to 10_000L, editor.viewModel.state.let { it.startTime to it.endTime })
        drag(editor, 0.20004f)
        move(editor, R.id.edit_to_time, R.id.btn_decrease, 4)
        assertEquals(2000L, editor.viewModel.state.startTime)

        shadowOf(main).clickMenuItem(1)
        AppHost.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).performClick()
        AppHost.idle()
        deliver()
        // The edit is done once a second row exists.
        host.await { host.rec.rows("SELECT fileId FROM audio_record").size == 2 }

        val row = host.rec.rows("SELECT filePath, duration FROM audio_record WHERE fileId != ?", take.fileId).single()
        // The copy is named with a _cutter suffix and sits in the same folder as the source.
        assertEquals(File(take.filePath!!).parent + "/Take_cutter.wav", row[0])
        assertEquals("4000", row[1])
        assertEquals(4.0, host.probe(File(row[0]!!)).second, 0.05)
        // Saving as new leaves the source at its full 10 s.
        assertEquals(10.0, host.probe(File(take.filePath!!)).second, 0.05)
    }

    @Test
    fun trimInPlaceKeepsPinsInsideTheRangeAndClearsTheBackupMark() {
        val take = host.save("Take", 10.0)
        host.rec.io {
            // Sets the backup mark to 1 so the test can check that an in-place trim resets it to
            // 0.
            host.repository.updateBackup(AudioFileBackup(take.fileId, 1))
            host.repository.insertPin(PinModel(1L, "before", 1000L, take.fileId))
            host.repository.insertPin(PinModel(2L, "inside", 5000L, take.fileId))
        }
        val main = AppHost.launchMain()
        trimTwoToSixInPlace(main, take)
        deliver()
        host.await { host.rec.rows("SELECT duration FROM audio_record").single()[0] == "4000" }

        assertEquals(listOf(take.filePath, "0"), host.rec.rows("SELECT filePath, backup FROM audio_record").single())
        assertEquals(4.0, host.probe(File(take.filePath!!)).second, 0.05)
        // The pin at 1000 ms lies before the range and is removed. The pin at 5000 ms moves back
        // by the 2000 ms start to 3000 ms.
        assertEquals(listOf(listOf("2", "3000")), host.rec.rows("SELECT pinId, position FROM pin"))
    }

    @Test
    fun removeTwoToFourSecondsInPlaceShiftsLaterPinsAndDropsThoseInside() {
        val take = host.save("Take", 10.0)
        host.rec.io {
            host.repository.insertPin(PinModel(1L, "inside", 3000L, take.fileId))
            host.repository.insertPin(PinModel(2L, "after", 6000L, take.fileId))
        }
        val file = File(take.filePath!!)
        // The in-place remove goes through MediaExtractor and MediaCodec, which need these shadows
        // to have tracks and codecs.
        decodeAndEncodeAsAndroidWould(file)
        val main = AppHost.launchMain()
        val editor = openEditor(main, take)
        drag(editor, 0.20004f)
        // Six decreases bring the end from 10 s to 4 s, so the range is 2 to 4 s.
        move(editor, R.id.edit_to_time, R.id.btn_decrease, 6)
        assertEquals(2000L to 4000L, editor.viewModel.state.let { it.startTime to it.endTime })

        shadowOf(main).clickMenuItem(2)
        AppHost.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_neutral).performClick()
        AppHost.idle()
        deliver()
        // Removing 2 s from 10 s leaves 8000 ms.
        host.await { host.rec.rows("SELECT duration FROM audio_record").single()[0] == "8000" }

        assertEquals(8.0, host.probe(file).second, 0.1)
        // The pin at 3000 ms falls inside the removed range and is gone. The pin at 6000 ms moves
        // back by 2000 ms to 4000 ms.
        assertEquals(listOf(listOf("2", "4000")), host.rec.rows("SELECT pinId, position FROM pin"))
        // No working files are left next to the recording.
        assertEquals(listOf(file.name), file.parentFile!!.list()!!.filter { !File(file.parentFile, it).isDirectory })
    }

    @Test
    fun deletingAQueuedRecordingDropsOnlyItsEdit() {
        val take = host.save("Take", 10.0)
        val next = host.save("Next", 10.0)
        val main = AppHost.launchMain()
        trimTwoToSixInPlace(main, take)
        trimTwoToSixInPlace(main, next)
        host.row(host.playerList(main), next.fileId).findViewById<View>(R.id.btn_delete).performClick()
        AppHost.idle()
        host.confirm()
        deliver()
        fun duration(record: AudioRecordFile) = host.rec.rows("SELECT duration FROM audio_record WHERE fileId = ?", record.fileId).single()[0]
        // The take's trim is finished and the service connection holds no more files, so nothing
        // of Next is still pending.
        host.await { duration(take) == "4000" && service!!.get().audioEditorConnection.files.isEmpty() }
        assertEquals("10000", duration(next))
        // Next's row and file both keep their 10 s, so only its edit was dropped.
        assertEquals(10.0, host.probe(File(next.filePath!!)).second, 0.05)
    }

    /**
     * Robolectric's MediaExtractor and MediaCodec as their docs allow: the extractor of a WAV file
     * hands on its PCM samples (audio/raw), the raw decoder passes them through, and the AAC encoder
     * is ffmpeg fed frame by frame.
     */
    private fun decodeAndEncodeAsAndroidWould(wav: File) {
        // Drops the first 44 bytes, the size of a plain PCM WAV header, and keeps the samples.
        val pcm = wav.readBytes().copyOfRange(44, wav.length().toInt())
        val format = MediaFormat.createAudioFormat("audio/raw", 44100, 1)
        // Two bytes per mono sample. A 10 s file has 882000 bytes, which is 441000 samples, which
        // is 10,000,000 µs.
        format.setLong(MediaFormat.KEY_DURATION, pcm.size / 2 * 1_000_000L / 44100)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(wav.absolutePath), format, pcm)
        // The raw decoder copies each input buffer to its output unchanged. Input and output
        // buffers are 8192 bytes each.
        ShadowMediaCodec.addDecoder("audio/raw", ShadowMediaCodec.CodecConfig(8192, 8192) { input, output -> output.put(input) })
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", ShadowMediaCodec.CodecConfig(8192, 8192, AacEncoder()))
    }

    /**
     * ffmpeg's AAC encoder behind MediaCodec's buffers: each PCM frame queued goes to ffmpeg, and each
     * output buffer takes the next raw AAC frame it made; its output lags two frames behind, so the
     * first two buffers come out empty, as a real encoder's delay does.
     */
    private class AacEncoder : ShadowMediaCodec.CodecConfig.Codec {
        private lateinit var ffmpeg: Process
        /**
         * Replaced on each configure, so a new run never reads frames left over from an earlier
         * one.
         */
        private var frames = LinkedBlockingQueue<ByteArray>()
        /**
         * Counts the input buffers written to ffmpeg, to hold back the first two outputs.
         */
        private var queued = 0

        override fun onConfigured(format: MediaFormat, surface: Surface?, crypto: MediaCrypto?, flags: Int) {
            // Reads raw 16-bit little-endian PCM at the track's rate and channel count from stdin.
            // It writes ADTS AAC to stdout, with small probing and per-packet flushing so frames
            // come out as soon as they are encoded.
            ffmpeg = ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-probesize", "32", "-analyzeduration", "0",
                "-fflags", "+nobuffer", "-f", "s16le", "-ar", "${format.getInteger(MediaFormat.KEY_SAMPLE_RATE)}",
                "-ac", "${format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)}", "-i", "pipe:0", "-c:a", "aac", "-b:a", "128k",
                "-flush_packets", "1", "-f", "adts", "pipe:1").redirectError(ProcessBuilder.Redirect.INHERIT).start()
            // The reader thread captures this local queue, not the field.
            val out = LinkedBlockingQueue<ByteArray>().also { frames = it }
            queued = 0
            val adts = DataInputStream(ffmpeg.inputStream)
            // The reader loop ends when readFully throws at the end of ffmpeg's output.
            thread {
                val header = ByteArray(7)
                while (runCatching { adts.readFully(header) }.isSuccess) {
                    // The ADTS frame length is 13 bits spread over bytes 3 to 5, and it includes
                    // the 7-byte header. For example, byte 3 & 3 = 1, byte 4 = 0x20 and byte 5 =
                    // 0x00 give 2048 + 256 = 2304.
                    val length = ((header[3].toInt() and 3) shl 11) or ((header[4].toInt() and 0xff) shl 3) or ((header[5].toInt() and 0xff) shr 5)
                    val frame = ByteArray(length - 7).also { adts.readFully(it) }
                    // Without protection_absent a CRC of two bytes comes before the frame.
                    out.put(if (header[1].toInt() and 1 == 0) frame.copyOfRange(2, frame.size) else frame)
                }
            }
        }

        override fun process(input: ByteBuffer, output: ByteBuffer) {
            // An empty input buffer marks the end of stream. Closing stdin lets ffmpeg flush and
            // exit, which ends the reader thread.
            if (!input.hasRemaining()) {
                ffmpeg.outputStream.close()
                return
            }
            ffmpeg.outputStream.write(ByteArray(input.remaining()).also { input.get(it) })
            ffmpeg.outputStream.flush()
            // Waits up to 10 s for a frame. If none arrives, the output buffer stays empty.
            if (++queued > 2) frames.poll(10, TimeUnit.SECONDS)?.let { output.put(it) }
        }
    }

    @Test
    fun rangeEndingAtOrBeforeItsStartIsRefused() {
        val take = host.save("Take", 3.0)
        val main = AppHost.launchMain()
        val editor = openEditor(main, take)
        // The end cannot pass the start; it stops on it.
        move(editor, R.id.edit_to_time, R.id.btn_decrease, 4)
        // The end steps from 3000 through 2000 and 1000 to 0 ms, and the fourth click leaves it at
        // 0.
        assertEquals(0L to 0L, editor.viewModel.state.let { it.startTime to it.endTime })
        for (item in listOf(1, 2)) {
            shadowOf(main).clickMenuItem(item)
            AppHost.idle()
            assertEquals(main.getString(R.string.msg_invalid_range), ShadowToast.getTextOfLatestToast())
        }
        // Drains every started-service intent and checks that none of them targets
        // EditAudioService.
        assertTrue(generateSequence { shadowOf(host.app).nextStartedService }.none { it.component?.className == EditAudioService::class.java.name })
    }
}
