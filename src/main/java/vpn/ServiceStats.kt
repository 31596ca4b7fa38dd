package vpn

/** Traffic counters of the VPN service, in bytes and bytes per second. */
class ServiceStats(val txRate: Long, val rxRate: Long, val txTotal: Long, val rxTotal: Long)
