package cache.core

/**
 * Cache settings of CacheInterceptor. maxAge is in milliseconds, -1 never expires; a null
 * cacheKey keys the entry by the request URL.
 */
class CacheStrategy(
    private val mode: CacheMode,
    private val maxAge: Long = -1L,
    private val cacheKey: String? = null,
) {
    fun mode() = mode

    fun maxAge() = maxAge

    fun cacheKey() = cacheKey
}
