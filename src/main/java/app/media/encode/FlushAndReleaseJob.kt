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
      // With no flushed bytes, neither the stream nor the encoder is closed here.
      if (outputMp3buf > 0) {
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
