/*
 * Exposes a persisted long open-mode setting, read and written through property delegation.
 */
package app.remoteconfig

import app.prefs.PersistedValue

object OpenModeSetting {
    private val openModeStore = PersistedValue(80L) { "openMode" }
    var openMode: Long by openModeStore
}
