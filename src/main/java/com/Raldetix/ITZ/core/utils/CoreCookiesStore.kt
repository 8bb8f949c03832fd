/*
 * Cookie store that keeps cookies in an in-memory java.net store and mirrors each add and removal
 * to a private preferences file, one Base64 serialized cookie per host and name. Reads are served
 * from memory; the file is only read back in init.
 */
package com.Raldetix.ITZ.core.utils

import android.content.Context
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI
import java.util.Base64

/**
 * Cookies of the app's hosts, kept in memory and in a preferences file through SerializableHttpCookie.
 */
class CoreCookiesStore(context: Context) : CookieStore {
    private val prefs = context.getSharedPreferences("core_cookies", Context.MODE_PRIVATE)
    private val cookies = java.net.CookieManager().cookieStore

    init {
        prefs.all.forEach { (key, value) ->
            val host = key.substringBefore('|')
            // Entries that fail to decode are skipped; each other entry is re-added under an https
            // URI of the host in its key.
            runCatching { decode(value as String) }.getOrNull()?.let {
                cookies.add(URI("https", host, null, null), it)
            }
        }
    }

    private fun encode(cookie: HttpCookie): String = ByteArrayOutputStream().also {
        ObjectOutputStream(it).use { out -> out.writeObject(SerializableHttpCookie(cookie)) }
    }.toByteArray().let { Base64.getEncoder().encodeToString(it) }

    private fun decode(text: String): HttpCookie? =
        ObjectInputStream(ByteArrayInputStream(Base64.getDecoder().decode(text))).use {
            (it.readObject() as SerializableHttpCookie).cookie
        }

    /**
     * A null uri gives the host part null; a later cookie with the same name for the same host
     * replaces the stored one.
     */
    private fun keyOf(uri: URI?, cookie: HttpCookie) = "${uri?.host}|${cookie.name}"

    @Synchronized
    override fun add(uri: URI?, cookie: HttpCookie) {
        cookies.add(uri, cookie)
        // An expired cookie removes the saved copy instead of being stored.
        if (cookie.hasExpired()) prefs.edit().remove(keyOf(uri, cookie)).apply()
        else prefs.edit().putString(keyOf(uri, cookie), encode(cookie)).apply()
    }

    override fun get(uri: URI?): List<HttpCookie> = cookies.get(uri)
    override fun getCookies(): List<HttpCookie> = cookies.cookies
    override fun getURIs(): List<URI> = cookies.urIs

    @Synchronized
    override fun remove(uri: URI?, cookie: HttpCookie): Boolean {
        prefs.edit().remove(keyOf(uri, cookie)).apply()
        return cookies.remove(uri, cookie)
    }

    @Synchronized
    override fun removeAll(): Boolean {
        prefs.edit().clear().apply()
        return cookies.removeAll()
    }
}
