/*
 * Wraps a loaded ad with its place and AdParam, stamped with the creation time by create, and
 * reports it expired once an hour has passed.
 */
package app.ad

import adconfig.AdParam

// 广告缓存对象
class CachedAd private constructor(val data: Any, val place: String, val param: AdParam, private val timestamp: Long) {
    val isExpired: Boolean get() {
        val delta = System.currentTimeMillis() - timestamp
        return delta >= 60 * 60 * 1000 // 1h
    }

    companion object {
        fun create(data: Any, place: String, param: AdParam): CachedAd {
            return CachedAd(data, place, param, System.currentTimeMillis())
        }
    }
}
