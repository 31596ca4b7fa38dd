package network

import java.io.File
import java.net.InetAddress
import java.net.NetworkInterface

object MacAddressUtils {
    /**
     * The MAC address of an ip: the device's own interface when it holds the ip, else the
     * neighbour entry in /proc/net/arp; "" when neither knows it.
     */
    fun getMacAddressFromIp(ip: String): String {
        runCatching { NetworkInterface.getByInetAddress(InetAddress.getByName(ip))?.hardwareAddress }
            .getOrNull()?.let { mac -> return mac.joinToString(":") { "%02x".format(it) } }
        // Lines: "IP address  HW type  Flags  HW address  Mask  Device"
        return runCatching { File("/proc/net/arp").readLines() }.getOrDefault(emptyList())
            .map { it.trim().split(Regex("\\s+")) }
            .firstOrNull { it.size > 3 && it[0] == ip }?.get(3) ?: ""
    }
}
