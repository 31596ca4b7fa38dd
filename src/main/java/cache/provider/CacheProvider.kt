package cache.provider

import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.util.concurrent.ConcurrentHashMap

/**
 * The process-wide response cache of CacheInterceptor.
 */
object CacheProvider {
    private val cache = ResponseCache()

    fun cache(): ResponseCache = cache

    /**
     * Keeps successful responses in memory with their body bytes, so each read gets a fresh body.
     * Entries are keyed by the given key, or by the request URL when it is null.
     */
    class ResponseCache {
        private val entries = ConcurrentHashMap<String, Pair<Response, ByteArray>>()

        fun get(request: Request, key: String?): Response? {
            val (response, bytes) = entries[key ?: request.url.toString()] ?: return null
            return response.newBuilder().request(request)
                .body(bytes.toResponseBody(response.body?.contentType())).build()
        }

        /**
         * Stores a successful response and returns it with its body buffered, since reading the
         * body for the cache consumes the original.
         */
        fun put(response: Response, key: String?): Response {
            val body = response.body
            if (!response.isSuccessful || body == null) return response
            val bytes = body.bytes()
            val buffered = response.newBuilder().body(bytes.toResponseBody(body.contentType())).build()
            entries[key ?: response.request.url.toString()] = buffered to bytes
            return buffered
        }
    }
}
