// Stand-in for the app's backend, which can't be had here: a MockWebServer on 127.0.0.1 that
// answers the calls of AccountService and ProService in the code/msg/data envelope, with the
// accounts and products of stubs/backend-data.
package com.Raldetix.host

import com.Raldetix.ITZ.core.extensions.aesEncrypt
import com.Raldetix.ITZ.module.main.util.AESUtil
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import java.io.File
import java.net.InetAddress
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class Backend(dataDir: File = File("stubs/backend-data")) : Dispatcher() {
    private val gson = GsonBuilder().serializeNulls().create()
    private val accounts = JsonParser.parseString(File(dataDir, "accounts.json").readText()).asJsonObject
    private val products = JsonParser.parseString(File(dataDir, "products.json").readText()).asJsonArray
    private val server = MockWebServer().also { it.dispatcher = this }

    /** Codes sent by "SMS", by phone. */
    val codes = ConcurrentHashMap<String, String>()
    /** Visits reported for each product id. */
    val visits = ConcurrentHashMap<String, AtomicInteger>()
    /** Phones whose session the backend has ended: their calls answer -405. */
    val expired: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Every request received, in order. */
    val requests = mutableListOf<RecordedRequest>()

    val url: String get() = server.url("").toString().removeSuffix("/")

    fun start(port: Int = 0) = apply { server.start(InetAddress.getByName("127.0.0.1"), port) }

    private fun ok(data: Any?) = envelope(0, "ok", data)

    private fun envelope(code: Int, msg: String, data: Any?) =
        MockResponse().setHeader("Content-Type", "application/json")
            .setBody(gson.toJson(mapOf("code" to code, "msg" to msg, "data" to data)))

    override fun dispatch(request: RecordedRequest): MockResponse {
        synchronized(requests) { requests.add(request) }
        val url = request.requestUrl ?: return envelope(404, "not found", null)
        val phone = url.queryParameter("phone").orEmpty()
        return when (url.encodedPath) {
            "/app/config/getConfig" -> ok(
                mapOf(
                    "APP_MAIL" to "service@backend.example",
                    "APP_NAME" to "ITZ",
                    "REGISTER_PROTOCOL" to "${this.url}/protocol/register",
                    "PRIVACY_PROTOCOL" to "${this.url}/protocol/privacy",
                    "IS_SELECT_LOGIN" to "0",
                    "VIDEOTAPE" to "0",
                    "BACK_COM" to Base64.getEncoder().encodeToString(
                        gson.toJson(mapOf("api" to listOf(this.url))).aesEncrypt(AESUtil.KEY)
                    )
                )
            )
            "/app/user/sendVerifyCode" -> {
                val code = "%06d".format(Random.nextInt(1_000_000))
                codes[phone] = code
                println("SMS to $phone: your code is $code")
                ok(null)
            }
            "/app/user/login" -> {
                val code = url.queryParameter("code")
                if (code.isNullOrEmpty() || codes[phone] != code) envelope(400, "验证码错误", null)
                else ok(mapOf("phone" to phone, "token" to "token-$phone-${Random.nextLong(1L shl 40)}",
                    "mobileType" to (accounts.get(phone)?.asInt ?: 1)))
            }
            "/app/product/productList" -> if (phone in expired) envelope(-405, "登录失效", null) else ok(products)
            "/app/product/productClick" -> {
                visits.getOrPut(url.queryParameter("productId").orEmpty()) { AtomicInteger() }.incrementAndGet()
                ok(null)
            }
            else -> MockResponse().setResponseCode(404).setBody("<html><body>${url.encodedPath}</body></html>")
        }
    }
}
