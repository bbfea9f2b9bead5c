/*
 * Retrofit request converter that passes the content type a, the serialization strategy b and each
 * value to c.c and returns the RequestBody it builds.
 */
package e.g.a.a.a.a

import kotlinx.serialization.SerializationStrategy
import retrofit2.Converter
import okhttp3.MediaType
import okhttp3.RequestBody

class c_2<T>(
  contentType: MediaType,
  saver: SerializationStrategy<in T>,
  serializer: d_2
) : Converter<T, RequestBody> {
  @JvmField val a: MediaType = contentType
  @JvmField val b: SerializationStrategy<in T> = saver
  @JvmField val c: d_2 = serializer

  override fun convert(value: T): RequestBody {
    return c.c(a, b, value)
  }
}
