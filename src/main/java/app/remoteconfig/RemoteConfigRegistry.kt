/*
 * Holds the registered config consumers and the fixed keys a fetch delivers. Each createFetcher
 * call returns a new fetcher, which reads the consumer list only when its fetch completes, so
 * consumers registered before then still receive values.
 */
package app.remoteconfig

import app.wifi.util.addIfAbsent

object RemoteConfigRegistry {

    private val consumers = mutableListOf<ConfigConsumer>()
    val openKeys: List<String> by lazy {
        listOf(
            "OpeningW",
            "Opening_W",
            "opening_wifi_configuration",
            "opening_wifi_guide_rec_fb",
            "opening_wifi_guide_switch"
        )
    }

    fun register(consumer: ConfigConsumer) {
        consumers.addIfAbsent(consumer)
    }

    fun forEachConsumer(action: (ConfigConsumer) -> Unit) {
        consumers.forEach(action)
    }

    fun createFetcher(): RemoteConfigSink {
        return RemoteConfigFetcher()
    }
}
