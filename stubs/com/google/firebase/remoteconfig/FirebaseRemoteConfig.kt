// Stand-in for the remote config service: the values come from a local JSON settings file whose
// path the system property "remoteconfig.file" names, one key per top-level entry. With no file
// named, a fetch succeeds with no values; an unreadable or invalid file fails the fetch.
package com.google.firebase.remoteconfig

import app.tasks.PendingTask
import org.json.JSONObject
import java.io.File

class FirebaseRemoteConfig private constructor() {
    @Volatile
    private var values: Map<String, String> = emptyMap()

    /** Fetches and activates: reads the settings file now and reports whether values changed. */
    fun fetchAndActivate(): PendingTask<Boolean> {
        val path = System.getProperty(FILE_PROPERTY) ?: return PendingTask(true, false)
        return try {
            val json = JSONObject(File(path).readText())
            val fetched = json.keys().asSequence().associateWith { json.get(it).toString() }
            val changed = fetched != values
            values = fetched
            PendingTask(true, changed)
        } catch (e: Exception) {
            PendingTask(false)
        }
    }

    /** A missing key reads as "". */
    fun getString(key: String): String = values[key] ?: ""

    /** A missing or non-numeric value reads as 0. */
    fun getLong(key: String): Long = values[key]?.toLongOrNull() ?: 0L

    companion object {
        const val FILE_PROPERTY = "remoteconfig.file"
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
