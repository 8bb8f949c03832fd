/*
 * Robolectric tests for the data layer's rules. They check how the response envelope converter
 * reads code and data, how safeApiCall turns each kind of failure into a code and message, the
 * phone format and text fallback extensions, AES decryption of the config's address list, and how
 * GlobalConfigs picks a base url by index. The tests that change GlobalConfigs.urlBeans restore it
 * in a finally block.
 */
package com.Raldetix.ITZ

import com.Raldetix.ITZ.core.GlobalConfigs
import com.Raldetix.ITZ.core.component.CoreDataModule
import com.Raldetix.ITZ.core.data.Response
import com.Raldetix.ITZ.core.data.Result
import com.Raldetix.ITZ.core.data.safeApiCall
import com.Raldetix.ITZ.core.extensions.checkPhoneFormat
import com.Raldetix.ITZ.core.extensions.replace
import java.net.ConnectException
import java.net.SocketTimeoutException
import kotlinx.coroutines.runBlocking
import retrofit2.HttpException
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.Raldetix.ITZ.core.data.UrlBeans
import com.Raldetix.ITZ.core.data.converter.GsonResponseBodyCompatConverter
import com.Raldetix.ITZ.core.extensions.aesDecrypt
import com.Raldetix.ITZ.core.extensions.aesEncrypt
import com.Raldetix.ITZ.core.extensions.decrypt
import com.Raldetix.ITZ.core.extensions.encrypt
import com.Raldetix.ITZ.core.extensions.toBase64ToString
import com.Raldetix.ITZ.module.main.data.model.UserInfo
import com.Raldetix.ITZ.module.main.util.AESUtil
import com.google.gson.reflect.TypeToken
import java.util.Base64
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResponseRulesTest {
    /**
     * The converter is built on the app's own Gson adapter for Response<UserInfo>, so it parses
     * these JSON strings the same way the app parses responses.
     */
    private val converter = GsonResponseBodyCompatConverter(
        CoreDataModule.provideGson().getAdapter(object : TypeToken<Response<UserInfo>>() {})
    )

    private fun convert(json: String) = converter.convert(json.toResponseBody())

    @Test
    fun `the envelope gives data for 0 and 200, null for empty data, and the server's message otherwise`() {
        assertEquals("13800000001", convert("""{"code":0,"msg":"ok","data":{"phone":"13800000001","mobileType":2}}""").data.phone)
        assertEquals(2, convert("""{"code":200,"data":{"mobileType":2}}""").data.mobileType)
        assertNull(convert("""{"code":0,"data":null}""").data)
        // Any code other than 0 or 200 throws Response.Exception, carrying the server's msg and
        // the whole response.
        val error = assertThrows(Response.Exception::class.java) { convert("""{"code":400,"msg":"验证码错误","data":null}""") }
        assertEquals("验证码错误", error.message)
        assertEquals(400, error.response.code)
    }

    /**
     * Runs the block through safeApiCall and returns the Response held in the Result.Error's
     * exception. The casts fail if the call succeeds or if the error is some other kind of
     * exception.
     */
    private fun failure(block: suspend () -> Response<String>) =
        ((runBlocking { safeApiCall(block) } as Result.Error).exception as Response.Exception).response

    @Test
    fun `safeApiCall maps network, HTTP, server and other failures to codes and messages`() {
        assertEquals(Result.HTTP_EXCEPTION_CODE, failure { throw ConnectException() }.code)
        assertEquals("网络开小差了，请检查你的网络是否连接", failure { throw SocketTimeoutException() }.msg)
        // When an HTTP 401 has a JSON envelope as its body, the code and msg are taken from that
        // body, so this gives -401 and denied.
        val http = failure { throw HttpException(retrofit2.Response.error<String>(401, "{\"code\":-401,\"msg\":\"denied\"}".toResponseBody())) }
        assertEquals(-401 to "denied", http.code to http.msg)
        // When a 502 body is not JSON, the result is LOCAL_EXCEPTION_CODE.
        assertEquals(Result.LOCAL_EXCEPTION_CODE, failure { throw HttpException(retrofit2.Response.error<String>(502, "bad gateway".toResponseBody())) }.code)
        // The block returns code 400 here instead of throwing, and this still becomes an error
        // with the server's message.
        assertEquals(400 to "验证码错误", failure { Response(400, "", "验证码错误") }.let { it.code to it.msg })
        // An Error such as StackOverflowError is caught too and mapped to the local code.
        assertEquals(Result.LOCAL_EXCEPTION_CODE, failure { throw StackOverflowError("deep") }.code)
        assertEquals("ok", (runBlocking { safeApiCall { Response(200, "ok") } } as Result.Success).data)
    }

    @Test
    fun `phones are 11 digits starting with 1, and blank or null text is replaced`() {
        assertTrue("13800000001".checkPhoneFormat())
        assertFalse("23800000001".checkPhoneFormat())
        assertFalse("1380000000".checkPhoneFormat())
        // Both null and the text "null" are replaced by the fallback, while any other text is
        // kept.
        assertEquals("网络异常", (null as String?).replace("网络异常"))
        assertEquals("网络异常", "null".replace("网络异常"))
        assertEquals("超时", "超时".replace("网络异常"))
    }

    @Test
    fun `the config's address list decrypts with the app's key, and a host index falls back to the built-in list`() {
        // The test encrypts with the JDK Base64 encoder, so the text has the same shape
        // AESUtil.decrypt expects.
        val encrypted = Base64.getEncoder().encodeToString("""{"api":["http://127.0.0.1:1"]}""".aesEncrypt(AESUtil.KEY))
        assertEquals("""{"api":["http://127.0.0.1:1"]}""", AESUtil.decrypt(encrypted, AESUtil.KEY))
        // With a wrong key of the right length, decrypt returns an empty string instead of
        // throwing.
        assertEquals("", AESUtil.decrypt(encrypted, "wrong-key-16byte"))
        val saved = GlobalConfigs.urlBeans
        try {
            GlobalConfigs.urlBeans = null
            // With no urlBeans, getBaseUrl reads the built-in apiList. Index 1 returns entry 1,
            // and index 7, which is past the end of the list, falls back to entry 0.
            assertEquals(GlobalConfigs.apiList[1], GlobalConfigs.getBaseUrl(1))
            assertEquals(GlobalConfigs.apiList[0], GlobalConfigs.getBaseUrl(7))
            GlobalConfigs.urlBeans = UrlBeans().apply { api = listOf("http://a", "http://b") }
            // Once urlBeans is set, its api list is used in place of the built-in one.
            assertEquals("http://b", GlobalConfigs.getBaseUrl(1))
        } finally {
            GlobalConfigs.urlBeans = saved
        }
    }

    @Test
    fun `ciphertext held as Base64 text decrypts, and a key string derives the same key in a new process`() {
        // aesDecrypt also accepts the ciphertext as Base64 text.
        assertEquals("hello", String("hello".aesEncrypt(AESUtil.KEY).toBase64ToString().aesDecrypt(AESUtil.KEY)))
        val sealed = "hello".toByteArray().encrypt("plan-key")
        // a new process has no derived key cached
        (Class.forName("com.Raldetix.ITZ.core.extensions.EncryptionsKt").getDeclaredField("keyMaps")
            .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Decryption works again after the cache is cleared, which shows the key is rebuilt from
        // the same string.
        assertEquals("hello", sealed.decrypt("plan-key")?.let { String(it) })
    }
}
