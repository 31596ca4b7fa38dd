package app.prefs

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property stored in MMKV under the key the provider gives at each access; [default] is
 * returned until a value is stored, and its type picks the MMKV call.
 */
open class PersistedValue<T>(private val default: T, private val key: () -> String) :
    ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val mmkv = MMKV.defaultMMKV()
        return when (default) {
            is Int -> mmkv.decodeInt(key(), default)
            is Long -> mmkv.decodeLong(key(), default)
            is Boolean -> mmkv.decodeBool(key(), default)
            else -> mmkv.decodeString(key(), default as String?)
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val mmkv = MMKV.defaultMMKV()
        when (value) {
            is Int -> mmkv.encode(key(), value)
            is Long -> mmkv.encode(key(), value)
            is Boolean -> mmkv.encode(key(), value)
            else -> mmkv.encode(key(), value as String?)
        }
    }
}
