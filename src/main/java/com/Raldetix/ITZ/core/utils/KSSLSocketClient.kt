/*
 * TLS pieces for the HTTP client built from the platform defaults: the system's trusted
 * certificates and the default hostname check.
 */
package com.Raldetix.ITZ.core.utils

import java.security.KeyStore
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS settings of the app's OkHttp client: the platform's trusted certificates and host check.
 */
object KSSLSocketClient {
    fun getX509TrustManager(): X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
            // A null KeyStore makes the factory use the system's trusted certificates.
            init(null as KeyStore?)
            trustManagers.first { it is X509TrustManager } as X509TrustManager
        }

    /**
     * Each call builds a new TLS context around a new trust manager.
     */
    fun getSslSocketFactory(): SSLSocketFactory =
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(getX509TrustManager()), null) }.socketFactory

    fun getHostnameVerifier(): HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
}
