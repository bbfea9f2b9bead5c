package e.g.a.a.a.a

import java.lang.reflect.Type

import l.b0
import l.h_2

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

class b_2(
  contentType: MediaType,
  serializer: d_2
) : h_2.a() {
  @JvmField val a: MediaType = contentType
  @JvmField val b: d_2 = serializer

  /**
   * Builds a request converter for any type; the strategy is looked up from the serializer for the
   * given Type.
   */
  override fun a(
    type: Type,
    parameterAnnotations: Array<Annotation>,
    methodAnnotations: Array<Annotation>,
    retrofit: b0
  ): h_2<*, RequestBody> =
    c_2(
      a,
      h.w.y.b.x0.n.v1.c_2.S0(b.b().a(), type),
      b
    )

  /**
   * Response counterpart of the request converter, using the same serializer and type lookup.
   */
  override fun b(
    type: Type,
    annotations: Array<Annotation>,
    retrofit: b0
  ): h_2<ResponseBody, *> =
    e.g.a.a.a.a.a(
      h.w.y.b.x0.n.v1.c_2.S0(b.b().a(), type),
      b
    )
}
