package e.g.a.a.a.a

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerialFormat
import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * The format that the converters of this package hand their work to: a reads a response body
 * with a loader, b is the serial format, c writes a value as a request body.
 */
abstract class d_2 {
  /**
   * Subclasses supply all three; this class reads and writes no bodies itself.
   */
  abstract fun <T> a(loader: DeserializationStrategy<T>, body: ResponseBody): T

  abstract fun b(): SerialFormat

  abstract fun <T> c(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody
}
