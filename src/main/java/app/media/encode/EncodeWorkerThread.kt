package app.media.encode

import com.naman14.androidlame.AndroidLame
import com.naman14.androidlame.LameBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * Thread that takes the queued PCM buffers of an [AudioRecorder], encodes them to mono MP3 with
 * LAME and writes them to the output file; once stopped and drained, [FlushAndReleaseJob] writes
 * the last frames, closes the file and reports to [callback].
 */
class EncodeWorkerThread(
    private val recorder: AudioRecorder,
    file: File,
    sampleRate: Int,
    bitRate: Int,
    private val scope: CoroutineScope
) : Thread("EncodeWorkerThread") {

    val androidLame: AndroidLame = LameBuilder()
        .setInSampleRate(sampleRate)
        .setOutChannels(1)
        .setOutBitrate(bitRate)
        .build()

    // LAME's worst case for n samples is 1.25 * n + 7200 bytes; grown when a larger buffer comes.
    var mp3Buffer = ByteArray(7200)

    var outputStream: FileOutputStream? = FileOutputStream(file)

    var callback: AudioRecorder? = recorder

    @Volatile
    private var stopped = false

    fun stopEncoding() {
        stopped = true
    }

    override fun run() {
        while (true) {
            val audioBuffer = recorder.buffers.poll(50, TimeUnit.MILLISECONDS)
            if (audioBuffer == null) {
                if (stopped) break
                continue
            }
            val needed = (1.25 * audioBuffer.readSize).toInt() + 7200
            if (mp3Buffer.size < needed) mp3Buffer = ByteArray(needed)
            val bytes = androidLame.encode(audioBuffer.buffer, audioBuffer.buffer, audioBuffer.readSize, mp3Buffer)
            if (bytes > 0) outputStream?.write(mp3Buffer, 0, bytes)
        }
        scope.launch { FlushAndReleaseJob(this@EncodeWorkerThread).run() }
    }
}
