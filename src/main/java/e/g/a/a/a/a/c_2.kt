package e.g.a.a.a.a

import kotlinx.serialization.SerializationStrategy as g_2
import retrofit2.Converter as h_2
import okhttp3.MediaType
import okhttp3.RequestBody

class c_2<T>(
  contentType: MediaType,
  saver: g_2<in T>,
  serializer: d_2
) : h_2<T, RequestBody> {
  @JvmField val a: MediaType = contentType
  @JvmField val b: g_2<in T> = saver
  @JvmField val c: d_2 = serializer

  override fun convert(value: T): RequestBody {
    // Every body is produced with the same fixed content type a.
    return c.c(a, b, value)
  }
}
