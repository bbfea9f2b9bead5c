/*
 * Retrofit converter factory that, for each requested type, looks up a kotlinx serializer via
 * b.b().serializersModule. It builds a c_2 for request bodies and an a for response bodies,
 * passing the same b to both and the content type a to c_2.
 */
package e.g.a.a.a.a

import java.lang.reflect.Type

import retrofit2.Retrofit
import retrofit2.Converter
import kotlinx.serialization.serializer

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

class b_2(
  contentType: MediaType,
  serializer: d_2
) : Converter.Factory() {
  @JvmField val a: MediaType = contentType
  @JvmField val b: d_2 = serializer

  /**
   * Neither method returns null, so Retrofit does not fall through to a later factory for these
   * types.
   */
  override fun requestBodyConverter(
    type: Type,
    parameterAnnotations: Array<Annotation>,
    methodAnnotations: Array<Annotation>,
    retrofit: Retrofit
  ): Converter<*, RequestBody> =
    c_2(
      a,
      b.b().serializersModule.serializer(type),
      b
    )

  override fun responseBodyConverter(
    type: Type,
    annotations: Array<Annotation>,
    retrofit: Retrofit
  ): Converter<ResponseBody, *> =
    e.g.a.a.a.a.a(
      b.b().serializersModule.serializer(type),
      b
    )
}
