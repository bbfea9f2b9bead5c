/*
 * Retrofit response converter that hands each response body, with the deserialization strategy a,
 * to b.a and returns its result.
 */
package e.g.a.a.a.a

import retrofit2.Converter
import okhttp3.ResponseBody

class a<T>(
  loader: kotlinx.serialization.DeserializationStrategy<T>,
  serializer: d_2
) : Converter<ResponseBody, T> {
  @JvmField val a: kotlinx.serialization.DeserializationStrategy<T> = loader
  @JvmField val b: d_2 = serializer

  override fun convert(value: ResponseBody): T {
    return b.a(a, value)
  }
}
