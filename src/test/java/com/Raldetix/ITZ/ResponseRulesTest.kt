package com.Raldetix.ITZ

import com.Raldetix.ITZ.core.GlobalConfigs
import com.Raldetix.ITZ.core.component.CoreDataModule
import com.Raldetix.ITZ.core.data.Response
import com.Raldetix.ITZ.core.data.UrlBeans
import com.Raldetix.ITZ.core.data.converter.GsonResponseBodyCompatConverter
import com.Raldetix.ITZ.core.extensions.aesEncrypt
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
    private val converter = GsonResponseBodyCompatConverter(
        CoreDataModule.provideGson().getAdapter(object : TypeToken<Response<UserInfo>>() {})
    )

    private fun convert(json: String) = converter.convert(json.toResponseBody())

    @Test
    fun `the envelope gives data for 0 and 200, null for empty data, and the server's message otherwise`() {
        assertEquals("13800000001", convert("""{"code":0,"msg":"ok","data":{"phone":"13800000001","mobileType":2}}""").data.phone)
        assertEquals(2, convert("""{"code":200,"data":{"mobileType":2}}""").data.mobileType)
        assertNull(convert("""{"code":0,"data":null}""").data)
        val error = assertThrows(Response.Exception::class.java) { convert("""{"code":400,"msg":"验证码错误","data":null}""") }
        assertEquals("验证码错误", error.message)
        assertEquals(400, error.response.code)
    }

    @Test
    fun `the config's address list decrypts with the app's key, and a host index falls back to the built-in list`() {
        val encrypted = Base64.getEncoder().encodeToString("""{"api":["http://127.0.0.1:1"]}""".aesEncrypt(AESUtil.KEY))
        assertEquals("""{"api":["http://127.0.0.1:1"]}""", AESUtil.decrypt(encrypted, AESUtil.KEY))
        assertEquals("", AESUtil.decrypt(encrypted, "wrong-key-16byte"))
        val saved = GlobalConfigs.urlBeans
        try {
            GlobalConfigs.urlBeans = null
            assertEquals(GlobalConfigs.apiList[1], GlobalConfigs.getBaseUrl(1))
            assertEquals(GlobalConfigs.apiList[0], GlobalConfigs.getBaseUrl(7))
            GlobalConfigs.urlBeans = UrlBeans().apply { api = listOf("http://a", "http://b") }
            assertEquals("http://b", GlobalConfigs.getBaseUrl(1))
        } finally {
            GlobalConfigs.urlBeans = saved
        }
    }
}
