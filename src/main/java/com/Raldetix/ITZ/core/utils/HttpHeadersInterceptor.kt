/*
 * An OkHttp interceptor rebuilds each outgoing request with fixed client headers and a
 * GP-Req-Token signature from getAuthSecret, then passes it down the chain. The signature uses the
 * current clock, so it is recomputed on every call.
 */
package com.Raldetix.ITZ.core.utils

import android.content.Context
import com.Raldetix.ITZ.core.extensions.toMd5
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Adds the common client headers and a signed request token to every request.
 */
class HttpHeadersInterceptor(private val ctx: Context) : Interceptor  {

    companion object {
        private const val AUTH_TOKEN = "YOUR_AUTH_TOKEN"
        const val K_CONNECTION = "Connection"
        private const val PACKAGETYPE = "vivo"
    }

    /**
     * addHeader appends rather than replaces, so a header already set upstream is sent twice.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val origin = chain.request()
        val request = origin.newBuilder()
            .addHeader("Content-Encoding", "gzip")
            .addHeader("platform", "android")

            .addHeader("GP-Req-Token", getAuthSecret(origin))
            .addHeader("packageName", "com.Raldetix.HSikdh.ITZ")
            .addHeader("packageType", "vivo")
            .addHeader("Connection", "close")
            .url(origin.url.newBuilder().build())
            .build()
        return chain.proceed(request)
    }

    /**
     * Builds "timestamp|md5(token + timestamp + path + method)", where path is the
     * part of the URL after the host, without the query.
     */
    private fun getAuthSecret(request: Request): String {
        val url = request.url.toString().substring(
            request.url.toString().indexOf(request.url.host),
            request.url.toString().length
        ).replace(request.url.host,"")
        // The cut is at the first "?", so "/a/b?x=1" becomes "/a/b".
        val urlWithoutQuery = if (url.contains("?")) url.substring(0,url.indexOf("?")) else url
        // Whole seconds, truncated: 12345678 ms gives 12345.
        val timestamp = (System.currentTimeMillis() / 1000).toInt()
        val md5Hex = ("${AUTH_TOKEN}${timestamp}${urlWithoutQuery}${request.method}").toMd5()
        return "$timestamp|$md5Hex"
    }


}
