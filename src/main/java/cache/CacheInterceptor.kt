/*
 * Applies the strategy's CacheMode to each OkHttp request. The cache-first modes try a fresh
 * cached response before going to the network. Network responses are stored under the strategy's
 * cache key unless the mode is ONLY_NETWORK. REQUEST_NETWORK_FAILED_READ_CACHE falls back to the
 * cache when the network call throws.
 */
package cache

import cache.core.CacheMode
import cache.core.CacheMode.ONLY_CACHE
import cache.core.CacheMode.ONLY_NETWORK
import cache.core.CacheMode.READ_CACHE_FAILED_REQUEST_NETWORK
import cache.core.CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
import cache.core.CacheStrategy
import cache.exception.CacheException
import cache.provider.CacheProvider
import cache.util.CacheUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Serves responses from the cache or the network according to the given cache strategy.
 */
internal class CacheInterceptor(private val cacheStrategy: CacheStrategy) : Interceptor {
	/**
	 * The provider's cache is fetched on first use, not when the interceptor is constructed.
	 */
	private val cacheLazy = lazy { CacheProvider.cache() }
	private val cache: CacheProvider.ResponseCache get() = cacheLazy.value
	
	/**
	 * 读取缓存
	 */
	private fun readFromCache(request: Request): Response? {
		return if (isStrategyActive(ONLY_CACHE, READ_CACHE_FAILED_REQUEST_NETWORK)) {
			// On a miss or a stale entry, ONLY_CACHE fails with CacheException, while
			// READ_CACHE_FAILED_REQUEST_NETWORK returns null so that intercept goes to the
			// network.
			readCache(request, cacheStrategy.maxAge()) ?: {
				if (isStrategyActive(ONLY_CACHE)) {
					throw CacheException("Cache read failed")
				}
				null
			}()
		} else null
	}
	
	/**
	 * 判断当前策略
	 */
	private fun isStrategyActive(vararg strategies: CacheMode): Boolean {
		val mode = cacheStrategy.mode()
		return strategies.any { it == mode }
	}
	
	/**
	 * 读取缓存，检查是否过期
	 */
	private fun readCache(request: Request, maxAge: Long): Response? {
		val cacheResponse = cache.get(request, cacheStrategy.cacheKey()) ?: return null
		val cachedTime = CacheUtils.receivedAt(cacheResponse)
		// A maxAge of -1 disables expiry. Otherwise, with a maxAge of 60000 and an entry received
		// 61000 earlier on the System.currentTimeMillis clock, the method returns null.
		return if (!(maxAge != -1L && System.currentTimeMillis() - cachedTime > maxAge)) cacheResponse else null
	}
	
	override fun intercept(chain: Interceptor.Chain): Response {
		val request = chain.request()
		return readFromCache(request) ?: try {
			// The caller gets back whatever cache.put returns, not the raw network response.
			chain.proceed(request).let { response ->
				if (!isStrategyActive(ONLY_NETWORK)) cache.put(response, cacheStrategy.cacheKey()) else response
			}
		} catch (e: Throwable) {
			val cacheResponse = if (isStrategyActive(REQUEST_NETWORK_FAILED_READ_CACHE)) {
				readCache(request, cacheStrategy.maxAge())
			} else null
			// Without a usable cached copy, the original network error propagates unchanged.
			cacheResponse ?: throw e
		}
	}
	
}
