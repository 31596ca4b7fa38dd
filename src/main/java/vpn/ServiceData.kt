package vpn

/** What the VPN service reports on connect; [state] is the ordinal of its BaseService.State. */
class ServiceData(val state: Int)
