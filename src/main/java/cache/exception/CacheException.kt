package cache.exception

import java.io.IOException

/**
 * The cache holds no usable response for a request.
 */
class CacheException(message: String) : IOException(message)
