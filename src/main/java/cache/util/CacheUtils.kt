package cache.util

import okhttp3.CookieJar
import okhttp3.OkHttpClient
import okhttp3.Response

object CacheUtils {
    /**
     * When the response was received, in System.currentTimeMillis() time.
     */
    fun receivedAt(response: Response): Long = response.receivedResponseAtMillis

    fun cookies(client: OkHttpClient): CookieJar = client.cookieJar
}
