package com.elvemex.core.base.utils

import c.p.e_2
import c.p.o

class FragmentViewBindingDelegateInnerObserver: e_2 {
  override fun e(owner: o) {
    // Every call to this callback throws, so the observer must never be registered on a lifecycle
    // that reaches it.
    throw NullPointerException()
  }
}
