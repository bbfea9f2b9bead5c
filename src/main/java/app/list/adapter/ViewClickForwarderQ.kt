/*
 * Function object that passes each view it receives straight to the wrapped listener.
 */
package app.list.adapter

import android.view.View
import kotlin.jvm.internal.Lambda

class ViewClickForwarderQ(val listener: (View) -> Unit) : Lambda<Unit>(1), (View) -> Unit {
  override fun invoke(p1: View) {
    listener.invoke(p1)
  }
}
