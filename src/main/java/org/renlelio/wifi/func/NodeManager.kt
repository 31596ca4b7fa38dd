/*
 * Holds the VPN node list, the chosen and connected node, and a one-second connection timer. init
 * registers for remote config and writes the built-in nodes as profiles on an IO task. accept
 * replaces the city allow-list and the cached node list from JSON, saving each node as a profile.
 * connect picks a profile from currentNode, or a random filtered node for the default server, then
 * starts VpnController. The timer runs on the main looper and pushes elapsed milliseconds to each
 * registered SpeedListener.
 */
package org.renlelio.wifi.func

import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import app.remoteconfig.ConfigConsumer
import app.remoteconfig.RemoteConfigRegistry
import app.wifi.util.deserializeList
import app.wifi.util.parseJsonObjectOrNull
import app.wifi.util.runIoTask
import app.wifi.util.stringList
import androidx.lifecycle.LifecycleCoroutineScope
import com.github.shadowsocks.bg.BaseService
import com.openingwifi.networkshield.R
import app.profile.ProfileManager
import events.EventLogger
import vpn.VpnController
import java.util.Collections

object NodeManager : ConfigConsumer {
    /**
     * Receives elapsed connection time in milliseconds on each tick, and 0 when the ticker stops.
     */
    interface SpeedListener { fun onElapsedChanged(elapsed: Long) }
    private val listeners = mutableListOf<SpeedListener>()
    /**
     * Returned by getNodeList while no remote nodes are cached, and saved as profiles by
     * refreshNodes.
     */
    private val defaultNodes by lazy {
        listOf<NodeInfo>(
            NodeInfo(
                host = "203.0.113.1",
                port = 8116,
                method = "chacha20-ietf-poly1305",
                password = "YOUR_SERVER_PASSWORD",
                city = "New York",
                country = "United States",
                name = "United States - New York"
            ),
            NodeInfo(
                host = "203.0.113.2",
                port = 8116,
                method = "chacha20-ietf-poly1305",
                password = "YOUR_SERVER_PASSWORD",

                city = "Los Angeles",
                country = "United States",
                name = "United States - Los Angeles"
            ),
            NodeInfo(
                host = "203.0.113.3",
                port = 8116,
                method = "chacha20-ietf-poly1305",
                password = "YOUR_SERVER_PASSWORD",

                city = "London",
                country = "United Kingdom",
                name = "United Kingdom - London"
            )
        )
    }
    /**
     * City names from "Opening_W"; while empty, getFilteredNodes applies no filter.
     */
    private val allowedIds by lazy { mutableListOf<String>() }
    /**
     * Synchronized because accept fills it from an IO task while callers may read it on
     * other threads.
     */
    private val cachedNodes by lazy { Collections.synchronizedList(mutableListOf<NodeInfo>()) }
    override val keys: List<String> get() = listOf(
        "Opening_W",
        "OpeningW"
    )

    /**
     * Changed only through updateState.
     */
    private var connectionState: ConnectionState = ConnectionState.DISCONNECTED
    var currentNode: NodeInfo = NodeInfo.default

    /**
     * Grows by 1000 per tick and is reset to 0 by stopTicker.
     */
    private var elapsedMillis = 0L
    /**
     * Non-null only between startTicker and stopTicker; scheduleTick posts nothing while it is
     * null.
     */
    private var handler: Handler? = null
    /**
     * Duration captured when the ticker last stopped, before elapsed is reset.
     */
    private var lastElapsed: Long = 0L
    private val tickRunnable = Runnable { tick() }
    private fun updateElapsed(elapsed: Long) {
        elapsedMillis = elapsed
        notifyListeners(elapsed)
    }

    private fun refreshNodes() {
        runIoTask {
            defaultNodes.forEach { saveNode(it) }
        }
    }
    
    /**
     * Copy of currentNode taken when the VPN reports Connected.
     */
    private var connectedNode: NodeInfo = NodeInfo.default

    // Advances the connection timer by one second and schedules the next tick
    private fun tick() {
        // Starting from 0, three ticks notify listeners with 1000, 2000 and 3000.
        updateElapsed(elapsedMillis + 1000)
        scheduleTick()
    }

    private fun scheduleTick() {
        handler?.postDelayed(tickRunnable, 1000)
    }

    private fun notifyListeners(elapsed: Long) {
        for (listener in listeners) {
            listener.onElapsedChanged(elapsed)
        }
    }

    fun addListener(listener: SpeedListener) {
        // Duplicates are skipped so one listener is not notified twice per tick.
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    /**
     * Removing pending callbacks first keeps two tick chains from running at once; elapsed is not
     * reset here, so restarting without stopTicker continues the count.
     */
    fun startTicker() {
        handler?.removeCallbacks(tickRunnable)
        handler = null
        handler = Handler(Looper.getMainLooper())
        scheduleTick()
    }

    fun stopTicker() {
        handler?.removeCallbacks(tickRunnable)
        handler = null
        // Saved before the reset so getLastElapsed reports the finished session's length.
        lastElapsed = elapsedMillis
        updateElapsed(0)
    }

    fun removeListener(listener: SpeedListener) {
        listeners.remove(listener)
    }

    fun updateState(state: ConnectionState) {
        connectionState = state
    }

    fun init() {
        RemoteConfigRegistry.register(this)
        refreshNodes()
    }

    fun disconnect() { VpnController.stop() }
    fun connect(scope: LifecycleCoroutineScope) {
        EventLogger.logEvent("ow_vpnfu_link")
        // Read before the IO task, so a later change to currentNode does not affect this
        // connection.
        val node = currentNode
        runIoTask(scope) {
            // The default server maps to a random filtered node's profile id, or 0 when that list
            // is empty.
            ProfileManager.select(if (node.isDefaultServer()) SpeedTester.getRandomProfileId() else node.getProfileId())
            VpnController.start()
        }
    }

    override fun accept(key: String, value: String) {
        when (key) {
            "Opening_W" -> {
                // Cleared first, so a value that is not a JSON object or lacks the array leaves
                // the list empty and disables filtering; the expected shape is an array under the
                // same key, e.g. {"Opening_W":["London"]}.
                allowedIds.clear()
                value.parseJsonObjectOrNull()?.let { json ->
                    json.optJSONArray(key)?.stringList()?.let { allowedIds.addAll(it) }
                }
            }

            "OpeningW" -> runIoTask {
                // Cleared before parsing, so an unreadable value empties the cache and getNodeList
                // falls back to defaultNodes; each parsed node is also saved as a profile.
                cachedNodes.clear()
                value.parseJsonObjectOrNull()?.let { json ->
                    json.optJSONArray(key)?.deserializeList { item ->
                        NodeInfo.fromJson(item).also { saveNode(it) }
                    }?.let { cachedNodes.addAll(it) }
                }
            }
        }
    }

    fun getCountryFlag(country: String): Int {
        // Spaces are removed and the name lowercased, so "United Kingdom" matches "unitedkingdom";
        // other countries get the fast icon.
        return when (country.replace(" ", "").lowercase()) {
            "australia" -> R.mipmap.australia
            "unitedkingdom" -> R.mipmap.unitedkingdom
            "germany" -> R.mipmap.germany
            else -> R.mipmap.fast
        }
    }

    fun getNodeFlag(node: NodeInfo?) = getCountryFlag(node?.country ?: "")
    fun getConnectionState()          = connectionState
    /**
     * Matches on city, e.g. allowedIds ["London"] keeps only the London node.
     */
    fun getFilteredNodes()            = getNodeList().let { list ->
                                            if (allowedIds.isEmpty()) list
                                            else list.filter { it.city in allowedIds }
                                        }

    fun getLastElapsed()      = lastElapsed
    fun getConnectedNode()    = connectedNode
    fun getNodeList()         = cachedNodes.ifEmpty { defaultNodes }
    fun saveNode(nodeInfo: NodeInfo) {
        val target = nodeInfo.toProfile()
        // The last stored profile with the same host and remotePort is updated, with its id copied
        // into the target; only when none matches is a new profile added, so calling init
        // again does not add the defaults twice.
        val match = ProfileManager.getAll().findLast {
            it.host == target.host && it.remotePort == target.remotePort
        }?.id
        if (match == null) {
            ProfileManager.addProfile(target)
        } else {
            ProfileManager.updateProfile(target.apply { id = match })
        }

    }

    fun setFlagImage(node: NodeInfo?, iv: ImageView) {
        iv.setImageResource(getNodeFlag(node))
    }

    /**
     * Other states leave connectedNode as it was.
     */
    fun onVpnStateChanged(state: BaseService.State) {
        if (state == BaseService.State.Connected) {
            connectedNode = currentNode
        }
    }
}
