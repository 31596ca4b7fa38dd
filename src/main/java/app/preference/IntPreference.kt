/*
 * An MMKV-backed Int property delegate that reads 0 until a value is stored.
 */
package app.preference

import app.prefs.PersistedValue

class IntPreference(default: Int = 0, key: () -> String) : PersistedValue<Int>(default, key)
