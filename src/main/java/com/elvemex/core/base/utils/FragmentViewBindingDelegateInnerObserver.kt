/*
 * Lifecycle observer whose onDestroy callback throws a NullPointerException whenever the observed
 * owner is destroyed.
 */
package com.elvemex.core.base.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class FragmentViewBindingDelegateInnerObserver: DefaultLifecycleObserver {
  override fun onDestroy(owner: LifecycleOwner) {
    throw NullPointerException()
  }
}
