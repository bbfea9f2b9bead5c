package com.elvemex.audiorecorder

import androidx.sqlite.db.SupportSQLiteDatabase
import app.di.AppComponent
import app.recorder.controls.RecorderFragment
import com.elvemex.audiorecorder.main.MainActivity
import com.elvemex.audiorecorder.service.RecordingService
import dagger.hilt.internal.GeneratedComponentManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import kotlin.concurrent.thread
import kotlin.math.PI
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * What the recording tests need around the app: a microphone playing a tone, the delivery of the
 * intents sent to RecordingService, real time passing, the decoded recording and the database.
 */
class RecordingHost {
    /** A 440 Hz tone of the given peak, delivered as fast as a microphone at [rate] would. */
    class Tone(private val peak: Int, private val rate: Int) : ShadowAudioRecord.AudioRecordSource {
        /**
         * Written on the recording thread and read elsewhere. The count keeps the sine's phase
         * continuous from one read to the next.
         */
        @Volatile var samples = 0L
        override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
            // Takes as long as a real microphone would: 2205 samples at 22050 Hz sleeps 100 ms.
            Thread.sleep(size * 1000L / rate)
            // With the default peak of 8000, values stay within ±8000 and fit a Short without
            // wrapping.
            for (i in 0 until size) data[offset + i] = (peak * sin(2 * PI * 440 * (samples + i) / rate)).toInt().toShort()
            samples += size
            return size
        }
    }

    val app get() = RuntimeEnvironment.getApplication()
    val component get() = (app as GeneratedComponentManager<*>).generatedComponent() as AppComponent
    val preference get() = component.preferencesManagerProvider.get()
    val connection get() = component.bindMainPLayerModelProvider.get()
    var service: ServiceController<RecordingService>? = null

    /** By default at 22050 Hz, the Medium quality a new install records at. */
    fun tone(peak: Int = 8000, rate: Int = 22050) = Tone(peak, rate).also { ShadowAudioRecord.setSource(it) }

    fun recorder(main: MainActivity): RecorderFragment =
        main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<RecorderFragment>().first()

    /** Hands the intents the app sent to RecordingService on to it, as Android would. */
    fun deliver() {
        service = AppHost.deliver(RecordingService::class.java, service)
    }

    /** Lets real time (microphone, encoder, the service's timer) and the app's clock run. */
    fun run(millis: Long) {
        // Only whole 100 ms steps run: run(250) passes 200 ms, and run(50) passes none.
        repeat((millis / 100).toInt()) {
            Thread.sleep(100)
            deliver()
            AppHost.idle(100)
        }
    }

    /** Decoded at 44.1 kHz mono: the number of samples and their RMS level. */
    fun decode(file: File): Pair<Int, Double> {
        // Needs ffmpeg on the PATH. It writes raw 16-bit little-endian mono to stdout.
        val process = ProcessBuilder("ffmpeg", "-v", "error", "-i", file.path, "-f", "s16le", "-ac", "1", "-ar", "44100", "-")
            .redirectError(ProcessBuilder.Redirect.DISCARD).start()
        // stdout is read to the end before waitFor, or a full pipe would stop ffmpeg from exiting.
        val bytes = process.inputStream.readBytes()
        process.waitFor()
        // Two bytes per sample; an odd trailing byte is ignored.
        val count = bytes.size / 2
        var sum = 0.0
        for (i in 0 until count) {
            // The low byte is masked to unsigned and the high byte keeps its sign: 0x18, 0xFC
            // gives -1024 | 24 = -1000.
            val s = (bytes[2 * i].toInt() and 0xff) or (bytes[2 * i + 1].toInt() shl 8)
            sum += s.toDouble() * s
        }
        // maxOf keeps an empty decode from dividing by zero: it yields 0 to 0.0.
        return count to sqrt(sum / maxOf(count, 1))
    }

    /** Runs block off the main thread, where Room allows database work. */
    fun <T> io(block: () -> T): T {
        var result: Result<T>? = null
        // join makes the result visible here, and getOrThrow rethrows a failure on the caller's
        // thread.
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }

    /** The rows a query returns, each as a list of its column values in text. */
    fun rows(sql: String, vararg args: Any): List<List<String?>> = io {
        val db: SupportSQLiteDatabase = component.databaseProvider.get().openHelper.readableDatabase
        // Every column is read as text; a NULL stays null.
        db.query(sql, args).use { c -> generateSequence { if (c.moveToNext()) List(c.columnCount) { c.getString(it) } else null }.toList() }
    }
}
