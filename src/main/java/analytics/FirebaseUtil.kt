package analytics

import app.remoteconfig.RemoteConfigRegistry

class FirebaseUtil private constructor() {

    /** Starts the remote config fetch; its values reach the registered consumers. */
    fun init() {
        RemoteConfigRegistry.createFetcher().fetch()
    }

    companion object {
        private val instance = FirebaseUtil()
        fun getInstance() = instance
    }
}
