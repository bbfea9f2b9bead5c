/*
 * Implements a Kotlin property delegate that maps a typed property onto one SharedPreferences key.
 * The typed getter is chosen from the Class passed in, and the typed putter from the runtime type
 * of the value written. Reads go to storage every time, and writes go through the core-ktx edit
 * block, which applies asynchronously.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * valueClass must be the boxed class (javaObjectType) for primitives, because getValue compares it
 * against those classes; Int::class.java would match no branch and read as null.
 */
class PreferenceDelegate<T>(
    private val key: String,
    private val preferences: SharedPreferences,
    private val defaultValue: T?,
    private val valueClass: Class<T>
) : ReadWriteProperty<Any, T?> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T? {
        // A key that was never stored reads as null
        if (!preferences.contains(key)) {
            return null
        }

        // If the stored type differs from what the typed getter expects, SharedPreferences throws,
        // and each numeric or boolean branch retries the value as a string and parses it, using
        // defaultValue when parsing fails. Example: "12" stored as a string reads as 12 for an Int
        // property.
        return when (valueClass) {
            String::class.java -> preferences.getString(key, defaultValue as String?) as T
            Int::class.javaObjectType -> {
                try {
                    preferences.getInt(key, (defaultValue as Int?) ?: -1) as T
                } catch (e: Exception) {
                    preferences.getString(key, null)?.toIntOrNull() as? T ?: defaultValue
                }
            }
            Boolean::class.javaObjectType -> {
                try {
                    preferences.getBoolean(key, (defaultValue as Boolean?) ?: false) as T
                } catch (e: Exception) {
                    // toBoolean turns any string other than a case-insensitive "true" into false,
                    // so this branch returns defaultValue only when the string is absent.
                    preferences.getString(key, null)?.toBoolean() as? T ?: defaultValue
                }
            }
            Long::class.javaObjectType -> {
                try {
                    preferences.getLong(key, (defaultValue as Long?) ?: -1L) as T
                } catch (e: Exception) {
                    preferences.getString(key, null)?.toLongOrNull() as? T ?: defaultValue
                }
            }
            Float::class.javaObjectType -> {
                try {
                    preferences.getFloat(key, (defaultValue as Float?) ?: -1f) as T
                } catch (e: Exception) {
                    preferences.getString(key, null)?.let {
                        it.toFloatOrNull() as? T
                    } ?: defaultValue
                }
            }
            Double::class.javaObjectType -> {
                try {
                    // Doubles are kept as Float, so a read loses precision beyond float range; the
                    // Double default is narrowed to Float the same way.
                    preferences.getFloat(key, (defaultValue as Double?)?.toFloat() ?: -1f).toDouble() as T
                } catch (e: Exception) {
                    preferences.getString(key, null)?.toDoubleOrNull() as? T ?: defaultValue
                }
            }
            else -> null
        }
    }

    /**
     * A null value removes the key, so the next read returns null; a value of any type not listed
     * writes nothing.
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
        preferences.edit {
            when (val value = value as Any?) {
                null -> remove(key)
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                is Double -> putFloat(key, value.toFloat())
                is Boolean -> putBoolean(key, value)
            }
        }
    }
}
