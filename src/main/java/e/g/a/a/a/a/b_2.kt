package e.g.a.a.a.a

import java.lang.reflect.Type

import retrofit2.Retrofit as b0
import retrofit2.Converter as h_2
import kotlinx.serialization.serializer

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

class b_2(
  contentType: MediaType,
  serializer: d_2
) : h_2.Factory() {
  @JvmField val a: MediaType = contentType
  @JvmField val b: d_2 = serializer

  /**
   * Builds a request converter for any type; the strategy is looked up from the serializer for the
   * given Type.
   */
  override fun requestBodyConverter(
    type: Type,
    parameterAnnotations: Array<Annotation>,
    methodAnnotations: Array<Annotation>,
    retrofit: b0
  ): h_2<*, RequestBody> =
    c_2(
      a,
      b.b().serializersModule.serializer(type),
      b
    )

  /**
   * Response counterpart of the request converter, using the same serializer and type lookup.
   */
  override fun responseBodyConverter(
    type: Type,
    annotations: Array<Annotation>,
    retrofit: b0
  ): h_2<ResponseBody, *> =
    e.g.a.a.a.a.a(
      b.b().serializersModule.serializer(type),
      b
    )
}
