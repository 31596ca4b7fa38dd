/*
 * Fetches and activates remote config, then for each open key sends its string value to every
 * registered consumer whose key list allows it. It also stores the long "open_mode" value in
 * OpenModeSetting.
 */
package app.remoteconfig

import app.serviceconfig.remoteConfig
import app.services.AppServices
import app.tasks.PendingTask
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteConfigFetcher : RemoteConfigSink() {

    override fun fetch() {
        fetchAndApply()
    }

    private fun fetchAndApply() {
        val firebase = AppServices.remoteConfig
        firebase.fetchAndActivate().addCompleteListener { task ->
            onFetchComplete(firebase, task)
        }
    }

    private fun onFetchComplete(
        config: FirebaseRemoteConfig,
        task: PendingTask<*>
    ) {
        // A failed fetch leaves consumers and the stored open mode untouched.
        if (!task.isSuccessful) return

        RemoteConfigRegistry.openKeys.forEach { key ->
            RemoteConfigRegistry.forEachConsumer { consumer ->
                val value = config.getString(key)
                sendIfAllowed(consumer, key, value)
            }
        }

        OpenModeSetting.openMode = config.getLong("open_mode")
    }
}
