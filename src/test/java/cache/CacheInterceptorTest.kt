/*
 * Runs CacheInterceptor and ClientInterceptor inside real OkHttp clients against an in-process
 * HTTP server on a loopback port. The server counts requests and answers each one with "n" plus
 * that count, so a body shows which request produced it and whether a cache served it instead.
 * Every call builds a fresh client with a new CacheStrategy, so a response that survives from one
 * call to the next is kept outside the client object. The steps of the mode test share the
 * server's counter, so each expected body depends on the calls made before it.
 */
package cache

import cache.core.CacheMode
import cache.core.CacheStrategy
import cache.exception.CacheException
import cache.http.CacheControl
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Test

/** The cache interceptors through okhttp against a local server. */
class CacheInterceptorTest {
    /**
     * Counts the requests the server handled. It is atomic because the handler runs on the
     * server's threads while the test thread reads it.
     */
    private val hits = AtomicInteger()
    /**
     * Cookie header of the latest request, or null when that request had none; only the cookie
     * test reads it.
     */
    private var cookie: String? = null
    /**
     * Port 0 lets the system pick a free port, which base reads back; a backlog of 0 takes the
     * system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            cookie = ex.requestHeaders.getFirst("Cookie")
            // The body is "n" plus the request's ordinal, so the third request gets "n3"; its
            // length is sent up front as the content length.
            val body = "n${hits.incrementAndGet()}".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"

    @After
    fun tearDown() = server.stop(0)

    /**
     * Builds a client whose only interceptor is the cache one, so mode and maxAge apply to this
     * call alone. Returns the body text and lets exceptions reach the caller.
     */
    private fun get(path: String, mode: CacheMode, maxAge: Long = -1L, url: String = base): String {
        val client = OkHttpClient.Builder().addInterceptor(CacheInterceptor(CacheStrategy(mode, maxAge))).build()
        return client.newCall(Request.Builder().url(url + path).build()).execute().use { it.body!!.string() }
    }

    /**
     * Passes only when ONLY_CACHE throws CacheException for the path; a served body fails the
     * test.
     */
    private fun assertCacheMiss(path: String) {
        try {
            get(path, CacheMode.ONLY_CACHE)
            fail("ONLY_CACHE served $path")
        } catch (e: CacheException) {
        }
    }

    @Test
    fun eachModeCombinesCacheAndNetwork() {
        // ONLY_NETWORK: every call reaches the server and nothing is kept.
        assertEquals("n1", get("/net", CacheMode.ONLY_NETWORK))
        // A body of n2 shows that the first response was not reused.
        assertEquals("n2", get("/net", CacheMode.ONLY_NETWORK))
        assertCacheMiss("/net")
        // The cache miss above never reached the server.
        assertEquals(2, hits.get())

        // READ_CACHE_FAILED_REQUEST_NETWORK: a miss goes to the network and is kept; then the cache answers.
        assertEquals("n3", get("/first", CacheMode.READ_CACHE_FAILED_REQUEST_NETWORK))
        // The same n3 with no new request means the cache answered.
        assertEquals("n3", get("/first", CacheMode.READ_CACHE_FAILED_REQUEST_NETWORK))
        assertEquals("n3", get("/first", CacheMode.ONLY_CACHE))
        // A stale entry (maxAge 0 ms) is not served: the network answers again.
        Thread.sleep(5)
        // Sleeping 5 ms makes the kept entry older than a maxAge of 0, so the network answers with
        // n4.
        assertEquals("n4", get("/first", CacheMode.READ_CACHE_FAILED_REQUEST_NETWORK, maxAge = 0))

        // REQUEST_NETWORK_FAILED_READ_CACHE: the network first; when it fails, the kept response.
        assertEquals("n5", get("/second", CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE))
        // The network is asked first even though n5 is cached, and n6 replaces it.
        assertEquals("n6", get("/second", CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE))
        server.stop(0)
        // With the server stopped, the request fails and the kept n6 comes back.
        assertEquals("n6", get("/second", CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE))
        try {
            get("/second", CacheMode.ONLY_NETWORK)
            fail("ONLY_NETWORK read the cache")
        } catch (e: IOException) {
            // The failure must be a plain network error, not a cache error.
            assertEquals(false, e is CacheException)
        }
    }

    @Test
    fun onlyCacheMissFailsWithoutNetwork() {
        assertCacheMiss("/never")
        assertEquals(0, hits.get())
    }

    @Test
    fun clientInterceptorAddsCookiesAndCacheControlTag() {
        // A jar that offers sid=abc for every URL and ignores cookies from responses.
        val jar = object : CookieJar {
            override fun loadForRequest(url: HttpUrl) = listOf(Cookie.parse(url, "sid=abc")!!)
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {}
        }
        var tag: CacheControl? = null
        // ClientInterceptor gets its own client that carries the jar. The interceptor after it
        // records the CacheControl tag it finds on the request, so the tag must already be there
        // when ClientInterceptor passes the request on.
        val client = OkHttpClient.Builder()
            .addInterceptor(ClientInterceptor(OkHttpClient.Builder().cookieJar(jar).build()))
            .addInterceptor(Interceptor { chain -> tag = chain.request().tag(CacheControl::class.java); chain.proceed(chain.request()) })
            .build()
        client.newCall(Request.Builder().url("$base/c").build()).execute().close()
        // The server saw the jar's cookie in the request header.
        assertEquals("sid=abc", cookie)
        assertNotNull(tag)
    }
}
