package cache.core

/**
 * How CacheInterceptor combines the cache and the network.
 */
enum class CacheMode {
    /** Network only; the response is not cached. */
    ONLY_NETWORK,

    /** Cache only; a missing or stale entry fails with CacheException. */
    ONLY_CACHE,

    /** The cache first; on a miss the network, whose response is cached. */
    READ_CACHE_FAILED_REQUEST_NETWORK,

    /** The network first, whose response is cached; on a network failure the cache. */
    REQUEST_NETWORK_FAILED_READ_CACHE,
}
