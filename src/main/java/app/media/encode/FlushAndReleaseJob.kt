package app.media.encode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

class FlushAndReleaseJob(private val recorder: EncodeWorkerThread) {

  /**
   * Writes the encoder's remaining output and closes the stream and encoder off the caller's
   * thread, then signals completion.
   */
  suspend fun run() {
    withContext(Dispatchers.IO) {

      val outputMp3buf = recorder.androidLame.flush(recorder.mp3Buffer)
      // Zero flushed bytes still close the stream and the encoder; only an error code skips it.
      if (outputMp3buf >= 0) {
        try {
          recorder.outputStream?.write(recorder.mp3Buffer, 0, outputMp3buf)
        } catch (e: IOException) {
          e.printStackTrace()
        } finally {
          try {
            recorder.outputStream?.close()
          } catch (e: IOException) {
            e.printStackTrace()
          }

          recorder.androidLame.close()
        }
      }
    }

    recorder.callback?.onComplete()
  }
}
