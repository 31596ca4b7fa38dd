package cache.http

/**
 * Tag that ClientInterceptor attaches to each request it forwards.
 */
class CacheControl
