package com.elvemex.audiorecorder

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.attrs.AppUtils
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment
import com.elvemex.audiorecorder.record.AudioRecordFile
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.RandomAccessFile
import java.util.Date
import kotlin.math.PI
import kotlin.math.sin

/**
 * What the trash, editor, convert and backup tests need around the app: saved recordings (a tone
 * written by the test, its row in the database), the lists on screen, and ffprobe's view of a file.
 */
class MediaHost {
    val rec = RecordingHost()
    val app get() = rec.app
    val repository get() = rec.component.appRepositoryProvider.get()

    /** A 440 Hz tone of the given length as 16-bit mono WAV at 44.1 kHz. */
    private fun wav(file: File, seconds: Double): File {
        // Sample count. For example, 1.5 s gives 66150 samples and 132300 data bytes.
        val count = (seconds * 44100).toInt()
        RandomAccessFile(file, "rw").use { out ->
            out.setLength(0)
            // WAV fields are little-endian, while RandomAccessFile writes big-endian, hence the
            // byte reversal.
            fun int(v: Int) = out.writeInt(Integer.reverseBytes(v))
            fun short(v: Int) = out.writeShort(java.lang.Short.reverseBytes(v.toShort()).toInt())
            // The RIFF size counts everything after its own field: 36 header bytes plus the data.
            out.writeBytes("RIFF"); int(36 + count * 2); out.writeBytes("WAVEfmt ")
            // fmt chunk: 16 bytes, PCM (1), mono (1), 44100 Hz, 88200 bytes/s (44100 × 2), 2-byte
            // frames, 16 bits.
            int(16); short(1); short(1); int(44100); int(88200); short(2); short(16)
            out.writeBytes("data"); int(count * 2)
            val bytes = ByteArray(count * 2)
            for (i in 0 until count) {
                // Amplitude 8000 stays well inside the 16-bit range of ±32767.
                val s = (8000 * sin(2 * PI * 440 * i / 44100)).toInt()
                // Low byte first, matching the little-endian header.
                bytes[2 * i] = s.toByte(); bytes[2 * i + 1] = (s shr 8).toByte()
            }
            out.write(bytes)
        }
        return file
    }

    /** Saves a recording as the app would: a WAV tone in the recordings folder and its row. */
    fun save(name: String, seconds: Double): AudioRecordFile {
        val file = wav(File(AppUtils.getFolderByType(app, 1), "$name.wav"), seconds)
        val record = AudioRecordFile(System.nanoTime(), file.absolutePath, Date(), Date(), (seconds * 1000).toLong(), 0L, file.length(), "", 0, 0)
        rec.io { repository.insertRecord(record) }
        return record
    }

    /** ffprobe's reading of the first audio stream: codec name and duration in seconds. */
    fun probe(file: File): Pair<String, Double> {
        // Needs ffprobe on the PATH. The output is the codec name line, then the duration line,
        // with no keys.
        val process = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries",
            "stream=codec_name:format=duration", "-of", "default=noprint_wrappers=1:nokey=1", file.path).start()
        val lines = process.inputStream.bufferedReader().readLines()
        // The output is read to the end before waiting, so a full pipe cannot stall the process.
        process.waitFor()
        // Throws if ffprobe printed fewer than two lines, as for a file without an audio stream.
        return lines[0] to lines[1].toDouble()
    }

    /** The Player tab's list, shown. */
    fun playerList(main: FragmentActivity): PlaylistFragment {
        main.findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        AppHost.idle(300)
        // Trash lists also use PlaylistFragment and are skipped.
        return lists(main).first { !it.trashMode }
    }

    private fun lists(main: FragmentActivity): List<PlaylistFragment> {
        // Walks every nested child fragment manager, so the list is found at any depth.
        fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        return all(main.supportFragmentManager.fragments).filterIsInstance<PlaylistFragment>()
    }

    /** The file paths a list shows, in order. */
    fun shown(list: PlaylistFragment) = list.adapter.currentList.map { it.file.filePath }

    /** The row of the list showing the given file, laid out so that its buttons can be clicked. */
    fun row(list: PlaylistFragment, fileId: Long): View {
        val rv = list.view!!.findViewById<RecyclerView>(R.id.rv_audio_record)
        // Without a measure and layout pass the RecyclerView has no child rows. The 4000 px height
        // leaves room for many rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { list.adapter.currentList[rv.getChildAdapterPosition(it)].file.fileId == fileId }
    }

    /** Opens the record's options (the row's more button) and picks one. */
    fun option(list: PlaylistFragment, fileId: Long, button: Int) {
        row(list, fileId).findViewById<View>(R.id.btn_more).performClick()
        AppHost.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        AppHost.idle()
    }

    /** Answers the latest dialog with its OK button. */
    fun confirm() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).performClick()
        AppHost.idle()
    }

    /** Lets background work and the main looper run until the condition holds (at most 30 s). */
    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            // Fails with "timed out" once 30 s pass without the condition holding.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
            AppHost.idle(50)
        }
    }
}
