// Stand-in for the shadowsocks library's database.Profile: one stored server entry.
package com.github.shadowsocks.database

class Profile(
    var id: Long,
    var name: String,
    var host: String,
    var remotePort: Int,
    var password: String,
    var method: String,
)
