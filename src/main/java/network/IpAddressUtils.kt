package network

import java.net.Inet4Address
import java.net.NetworkInterface

object IpAddressUtils {
    /**
     * The device's IPv4 address on its first active non-loopback interface, or "" without one.
     */
    fun getIpAddress(): String {
        return NetworkInterface.getNetworkInterfaces().toList()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address }?.hostAddress ?: ""
    }
}
