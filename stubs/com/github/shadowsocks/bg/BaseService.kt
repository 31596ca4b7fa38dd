// Stand-in for the shadowsocks library's BaseService: only the connection states the app reads.
package com.github.shadowsocks.bg

object BaseService {
    /** Callers read a state back from its ordinal, so the order is part of the contract. */
    enum class State { Idle, Connecting, Connected, Stopping, Stopped }
}
