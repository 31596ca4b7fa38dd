package org.renlelio.wifi.func

/**
 * VPN 连接状态枚举。
 * [active] 为 true 表示正在连接或已连接。
 */
enum class ConnectionState(val active: Boolean = false) {
    CONNECTING(true),
    CONNECTED(true),
    /**
     * No argument is given, so active falls back to false here and for DISCONNECTED.
     */
    DISCONNECTING,
    DISCONNECTED,
}
