package app.media.encode

import com.naman14.androidlame.AndroidLame
import com.naman14.androidlame.LameBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

/**
 * Thread that takes the queued PCM buffers of an [AudioRecorder], encodes them to mono MP3 with
 * LAME and writes them to the output file; once stopped and drained, [FlushAndReleaseJob] writes
 * the last frames, closes the file and reports to [callback]. A .wav file gets the PCM as it is
 * (16-bit mono, little-endian) after a RIFF/WAVE header whose sizes are filled in at the end.
 */
class EncodeWorkerThread(
    private val recorder: AudioRecorder,
    private val file: File,
    private val sampleRate: Int,
    bitRate: Int,
    private val scope: CoroutineScope
) : Thread("EncodeWorkerThread") {

    /**
     * The match is case-sensitive, so a ".WAV" file is encoded as MP3.
     */
    private val wav = file.extension == "wav"

    /**
     * LAME is built lazily on the first MP3 buffer, so WAV recordings never create it.
     */
    val androidLame: AndroidLame by lazy {
        LameBuilder()
            .setInSampleRate(sampleRate)
            .setOutChannels(1)
            .setOutBitrate(bitRate)
            .build()
    }

    // LAME's worst case for n samples is 1.25 * n + 7200 bytes; grown when a larger buffer comes.
    var mp3Buffer = ByteArray(7200)

    /**
     * The stream opens when this object is created, not at start, so the file is truncated then. A
     * WAV file gets a placeholder header with sizes 0.
     */
    var outputStream: FileOutputStream? = FileOutputStream(file).apply { if (wav) write(wavHeader(0)) }

    var callback: AudioRecorder? = recorder

    @Volatile
    private var stopped = false

    fun stopEncoding() {
        stopped = true
    }

    // RIFF/WAVE header of 16-bit mono PCM at sampleRate, for dataSize bytes of samples.
    private fun wavHeader(dataSize: Int): ByteArray = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
        // For 44100 Hz the byte rate is 88200 and block align is 2. One second of data gives a
        // RIFF size of 88236.
        put("RIFF".toByteArray()).putInt(36 + dataSize).put("WAVEfmt ".toByteArray()).putInt(16)
        putShort(1).putShort(1).putInt(sampleRate).putInt(sampleRate * 2).putShort(2).putShort(16)
        put("data".toByteArray()).putInt(dataSize)
    }.array()

    override fun run() {
        var dataSize = 0
        while (true) {
            // The 50 ms timeout lets the loop notice stop. It exits only when stopped and the
            // queue is empty, so buffers queued before stop are written.
            val audioBuffer = recorder.buffers.poll(50, TimeUnit.MILLISECONDS)
            if (audioBuffer == null) {
                if (stopped) break
                continue
            }
            if (wav) {
                val pcm = ByteBuffer.allocate(audioBuffer.readSize * 2).order(ByteOrder.LITTLE_ENDIAN)
                pcm.asShortBuffer().put(audioBuffer.buffer, 0, audioBuffer.readSize)
                outputStream?.write(pcm.array())
                dataSize += pcm.capacity()
                continue
            }
            // For readSize 4096 this is 5120 + 7200 = 12320 bytes.
            val needed = (1.25 * audioBuffer.readSize).toInt() + 7200
            if (mp3Buffer.size < needed) mp3Buffer = ByteArray(needed)
            // Mono input goes in as the same buffer for both channels.
            val bytes = androidLame.encode(audioBuffer.buffer, audioBuffer.buffer, audioBuffer.readSize, mp3Buffer)
            // A zero or negative result writes nothing.
            if (bytes > 0) outputStream?.write(mp3Buffer, 0, bytes)
        }
        if (wav) {
            outputStream?.close()
            // RandomAccessFile in "rw" mode overwrites the first 44 bytes without truncating,
            // filling in the real sizes.
            RandomAccessFile(file, "rw").use { it.write(wavHeader(dataSize)) }
            scope.launch { callback?.onComplete() }
            return
        }
        // For MP3, FlushAndReleaseJob writes the last frames, closes the file and reports
        // completion.
        scope.launch { FlushAndReleaseJob(this@EncodeWorkerThread).run() }
    }
}
