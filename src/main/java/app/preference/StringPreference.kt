/*
 * An MMKV-backed String property delegate with an optional default.
 */
package app.preference

import app.prefs.PersistedValue

class StringPreference(default: String = "", key: () -> String) : PersistedValue<String>(default, key)
