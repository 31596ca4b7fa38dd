/*
 * Describes one proxy server node, built from a JSON object and turned into a shadowsocks Profile.
 * The name is derived from country and city unless one is given. Nodes are compared by host and
 * port, except the default node, which is recognised by its name alone. getProfileId links a node
 * back to a stored profile by the same host-and-port rule, returning 0 when none matches.
 */
package org.renlelio.wifi.func

import app.profile.ProfileManager
import com.github.shadowsocks.database.Profile
import org.json.JSONObject
import java.io.Serializable

/**
 * VPN 节点信息。
 */
data class NodeInfo(
    val host: String = "",
    val port: Int = 0,
    val method: String = "",
    val password: String = "",
    val city: String = "",
    val country: String = "",
    val name: String = "$country - $city",
) : Serializable {

    companion object {
        private val DEFAULT_SERVER = NodeInfo(name = "Super Fast Server")

        val default: NodeInfo
            get() = DEFAULT_SERVER

        /**
         * No name is passed, so it becomes, for example, "US - Dallas" when country is US and city
         * is Dallas; missing keys give empty strings and port 0.
         */
        fun fromJson(obj: JSONObject) =
            NodeInfo(
                host = obj.optString("OpeningW_ip"),
                port = obj.optInt("OpeningW_po"),
                password = obj.optString("OpeningW_pd"),
                city = obj.optString("OpeningW_ci"),
                country = obj.optString("OpeningW_con"),
                method = obj.optString("OpeningW_met"),
            )
    }

    fun matches(other: NodeInfo?): Boolean {
        if (other == null) return false
        if (other.name == "Super Fast Server") return name == "Super Fast Server"
        return other.host == host && other.port == port
    }

    fun getProfileId(): Long {
        for (p in ProfileManager.getAll() ?: emptyList()) {
            if (p.host == host && p.remotePort == port) return p.id
        }
        return 0L
    }

    fun isDefaultServer(): Boolean = matches(DEFAULT_SERVER)

    fun toProfile(): Profile =
        Profile(
            0L,
            name,
            host,
            port,
            password,
            method,
        )
}
