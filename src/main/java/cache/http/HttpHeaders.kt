package cache.http

import okhttp3.CookieJar
import okhttp3.Request

object HttpHeaders {
    /**
     * Returns the request with a Cookie header holding the jar's cookies for its URL, or the
     * request itself when the jar has none.
     */
    fun addCookies(request: Request, cookieJar: CookieJar): Request {
        val cookies = cookieJar.loadForRequest(request.url)
        if (cookies.isEmpty()) return request
        return request.newBuilder()
            .header("Cookie", cookies.joinToString("; ") { "${it.name}=${it.value}" }).build()
    }
}
