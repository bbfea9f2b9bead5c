package app.media.encode

import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.concurrent.LinkedBlockingQueue

/**
 * MP3 or WAV side of a recording: the PCM buffers read from AudioRecord are queued in [buffers]
 * and an [EncodeWorkerThread] encodes them into [file] (MP3, or WAV for a .wav file). After
 * [stop], once the queue is written and the file closed, [stopListener] hears onFileComplete.
 */
class AudioRecorder(file: File, sampleRate: Int, bitRate: Int, scope: CoroutineScope) {

    /**
     * readSize samples of PCM, as read by one AudioRecord.read call.
     */
    class AudioBuffer(val buffer: ShortArray, val readSize: Int)

    /**
     * onFileComplete runs on the scope's thread after the file is closed.
     */
    interface AudioCallback {
        fun onFileComplete()
    }

    /**
     * The queue is unbounded. Only the first readSize samples of each buffer are encoded.
     */
    val buffers = LinkedBlockingQueue<AudioBuffer>()

    private val worker = EncodeWorkerThread(this, file, sampleRate, bitRate, scope)

    // True once the file is complete; runs on the scope's thread, as do the listener calls.
    private var completed = false

    /**
     * Told when the file is complete; a listener set after that is told at once.
     */
    var stopListener: AudioCallback? = null
        set(value) {
            field = value
            // This covers a listener set after completion. A listener set earlier is told in
            // onComplete instead.
            if (completed) value?.onFileComplete()
        }

    /**
     * A Thread starts only once, and a second start throws IllegalThreadStateException.
     */
    fun start() = worker.start()

    /**
     * No more buffers will come: the worker writes what is queued and then ends the file.
     */
    fun stop() = worker.stopEncoding()

    /**
     * The worker calls this through scope.launch once the file is closed, and the job calls it
     * after flushing.
     */
    fun onComplete() {
        completed = true
        stopListener?.onFileComplete()
    }
}
