/*
 * Before each request proceeds, this interceptor adds the client's cookies to it and tags it with
 * a fresh CacheControl instance under the CacheControl class key.
 */
package cache

import cache.http.CacheControl
import cache.http.HttpHeaders
import cache.util.CacheUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * 网络拦截器
 */
internal class ClientInterceptor(private val okClient: OkHttpClient) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.run {
        call()
        proceed(request().let { request ->
            HttpHeaders.addCookies(request, CacheUtils.cookies(okClient))
                .newBuilder().tag(CacheControl::class.java, CacheControl()).build()
        })
    }
}
