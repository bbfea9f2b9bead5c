package e.g.a.a.a.a

import l.h_2
import okhttp3.ResponseBody

class a<T>(
  loader: i.b.a<T>,
  serializer: d_2
) : h_2<ResponseBody, T> {
  @JvmField val a: i.b.a<T> = loader
  @JvmField val b: d_2 = serializer

  override fun a(value: ResponseBody): T {
    // Deserialization is delegated entirely to the serializer with this loader.
    return b.a(a, value)
  }
}
