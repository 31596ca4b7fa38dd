package app.profile

import app.prefs.PersistedValue
import com.github.shadowsocks.database.Profile

/**
 * The VPN profiles, kept in memory for the process (NodeManager saves its nodes again at each
 * start); the selected profile id is stored in MMKV.
 */
object ProfileManager {
    private val profiles = mutableListOf<Profile>()
    private var selectedId by PersistedValue(0L) { "profileId" }

    fun getAll(): List<Profile> = synchronized(profiles) { profiles.toList() }

    /** Gives the profile the next free id and stores it. */
    fun addProfile(profile: Profile) = synchronized(profiles) {
        profile.id = (profiles.maxOfOrNull { it.id } ?: 0L) + 1
        profiles.add(profile)
    }

    /** Replaces the stored profile with the same id. */
    fun updateProfile(profile: Profile) = synchronized(profiles) {
        profiles.replaceAll { if (it.id == profile.id) profile else it }
    }

    fun select(id: Long) {
        selectedId = id
    }

    fun getSelected() = getAll().find { it.id == selectedId }
}
