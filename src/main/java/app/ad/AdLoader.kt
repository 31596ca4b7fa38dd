/*
 * Loads an ad for one place, keeps the latest success in memory for reuse, and reports results to
 * every registered callback. load either waits on a running load, serves a cache that has not
 * expired, reports code 102 when AdLimiter blocks, or fetches the place's AdParam list and tries
 * each entry in order through the subclass's requestAd. LoopCallback restarts failed passes, then
 * ends the load and notifies.
 */
package app.ad

import adconfig.AdParam
import adconfig.AdParamLoader
import adconfig.LoadOptions
import app.ads.admob.AdmobAdType
import ads.AdLimiter
import logging.log
import app.wifi.util.addIfAbsent
import java.util.Collections
import kotlin.jvm.internal.Ref

abstract class AdLoader(val place: String): AdSource {
    /**
     * Callbacks stay registered after being notified, so they get each later result too until
     * removeCallback.
     */
    private val callbacks = Collections.synchronizedList(mutableListOf<LoadCallback>())
    private var cached: CachedAd? = null
    private var loading = false
    fun clearCache() {
        cached = null
        log(this, "cleared cache.")
    }
    fun load(callback: LoadCallback?, options: LoadOptions) {
        if (callback != null) {
            callbacks.addIfAbsent(callback)
        }
        // A second load during a running one only adds its callback, which that load notifies when
        // it ends.
        if (loading) {
            log(this, "loading.")
            return
        }
        val cachedAd = cached
        if (cachedAd != null) {
            if (cachedAd.isExpired) {
                log(this, "cache is expired.")
                clearCache()
            } else {
                if (callback != null) {
                    log(this, "load from cache.")
                }
                // Every registered callback gets the cached ad, not only this caller's.
                notifyCallbacks(cachedAd, 100)
                return
            }
        }
        if (AdLimiter.isLimitReached()) {
            log(this, "limited.")
            // loading stays false here, so the next load checks the limit again.
            notifyCallbacks(null, 102)
            return
        }
        loading = true
        log(this, "load started.")
        AdParamLoader.of(place).forUnit(adUnit).fetch { startLoop(it, options) }
    }
    fun removeCallback(callback: LoadCallback) {
        callbacks.remove(callback)
    }
    protected abstract val adUnit: String
    protected abstract fun requestAd(request: AdParam, callback: LoadCallback, options: LoadOptions)

    private fun notifyCallbacks(result: CachedAd?, code: Int) {
        // Iterating a copy lets a callback remove itself during notification without disturbing
        // the loop.
        for (callback in callbacks.toList()) {
            callback.onResult(result, code)
        }
    }

    private fun startLoop(list: List<AdParam>, options: LoadOptions) {
        val counter = Ref.IntRef()
        val callback = LoopCallback(counter, options, list)
        loopLoad(list, 0, callback, options)
    }

    // 依次请求列表中的广告, 失败则尝试下一个
    private fun loopLoad(list: List<AdParam>, index: Int, callback: LoadCallback, options: LoadOptions) {
        // Running past the end means the whole pass failed; with an empty list every pass fails at
        // once.
        val request = list.getOrNull(index) ?: run {
            callback.onResult(null)
            return
        }
        object: LoadCallback {
            override fun onResult(result: CachedAd?, code: Int) {
                if (result == null) {
                    log(this@AdLoader, "request ad[${request.id()}] obj failed, code=$code")
                    loopLoad(list, index + 1, callback, options)
                } else {
                    callback.onResult(result, code)
                }
            }
        }.let { requestAd(request, it, options) }
    }

    // 整个列表都失败时从头重试, 最多 maxRetries 次
    private inner class LoopCallback(
        private val counter: Ref.IntRef,
        private val options: LoadOptions,
        private val list: List<AdParam>
    ): LoadCallback {
        override fun onResult(result: CachedAd?, code: Int) {
            // counter counts failed passes: with maxRetries 2, failures one and two restart from
            // index 0, and the third makes 3 and ends with no ad.
            if (result == null && ++counter.element <= options.maxRetries()) {
                loopLoad(list, index = 0, callback = this, options)
            } else {
                log(this@AdLoader, "load completed, result=" + (if (result == null) "no ad" else "success") + ".")
                // Reset before notifying, so a callback that calls load again gets the cache or a
                // new fetch instead of being ignored.
                loading = false
                if (result != null) {
                    cached = result
                }
                notifyCallbacks(result, code)
            }
        }
    }

}
