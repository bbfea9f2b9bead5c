package com.elvemex.core.base.models

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds a value for the lifetime of a fragment's view: it is dropped when the view is destroyed,
 * so a binding never outlives the views it points at.
 */
class AutoClearValue<T : Any>(private val fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    private var value: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Runs with every new view. A null owner (no view) is skipped, and each view gets
                // its own observer.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewOwner ->
                    viewOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            // The view's ON_DESTROY comes before the fragment's onDestroyView, which
                            // may still use the value: it is dropped after that, unless a new view
                            // has set another by then.
                            val old = value
                            // post runs after the current main-thread message, so after
                            // onDestroyView returns.
                            Handler(Looper.getMainLooper()).post { if (value === old) value = null }
                        }
                    })
                }
            }
        })
    }

    /**
     * Throws before the first set, and after the view that set the value is gone.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: throw IllegalStateException("${property.name} is only available while the view of ${fragment.javaClass.simpleName} exists")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}
