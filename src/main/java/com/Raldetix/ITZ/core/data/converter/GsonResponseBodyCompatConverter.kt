/*
 * Turns a Retrofit response body into T after checking the envelope's code field. Token codes
 * clear the stored ticket, finish every tracked activity, open the login route and show a toast,
 * then throw. Any other code besides 0 and 200 throws Response.Exception. A blank or null data
 * field yields a Response with null data, and otherwise the whole body text goes to the Gson
 * adapter.
 */
package com.Raldetix.ITZ.core.data.converter

import com.Raldetix.ITZ.core.coreComponent
import com.Raldetix.ITZ.core.data.Response
import com.Raldetix.ITZ.core.data.ServerCodes
import com.Raldetix.ITZ.core.data.safetyUI
import com.Raldetix.ITZ.core.utils.toast.KToast
import com.Raldetix.ui.component.utils.GlobalContextProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.TypeAdapter
import com.tencent.mmkv.MMKV
import java.io.IOException
import kotlin.io.use
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Converter

class GsonResponseBodyCompatConverter<T>(
    private val adapter: TypeAdapter<T>
) : Converter<ResponseBody, T> {

    @Throws(IOException::class)
    @Override
    override fun convert(value: ResponseBody): T {
        try {

            value.use {
                // The body can be read only once, so the string is kept and reused for the adapter
                // below.
                val resultJsonStr = value.string()
                val jsonObject = JSONObject(resultJsonStr)
                val code = jsonObject.getInt("code")
                // msg falls back to the message key, and to an empty string when neither key
                // exists.
                val msg = jsonObject.optString("msg", jsonObject.optString("message"))
                if (code == ServerCodes.TOKEN_EXPIRED ||
                    code == ServerCodes.TOKEN_NO_PERMISSION
                ) {
                    // Failures in the UI work are swallowed, so the Response.Exception below is
                    // still thrown.
                    safetyUI {
                        MMKV.defaultMMKV().removeValueForKey("MMKV_KEY_OF_TICKET")
                        GlobalContextProvider.globalContext
                            .coreComponent()
                            .activityManager()
                            .activityStack
                            .forEach {
                                it?.finish()
                            }
                        ARouter.getInstance().build(
                            "/main/login"
                        ).navigation()
                        KToast.info("您的登录状态已失效，请重新登录", 0)
                    }.onFailure { }
                    throw Response.Exception(
                        Response<String>(
                            code = code,
                            data = "",
                            msg = msg
                        )
                    )
                }
                if (code != 0 && code != ServerCodes.SUCCESS) throw Response.Exception(
                    Response<String>(
                        code,
                        "",
                        msg
                    )
                )
                // get throws JSONException when data is absent, which surfaces as a
                // RuntimeException.
                val dataStr = jsonObject.get("data").toString()
                if (dataStr.isBlank() ||
                    dataStr == "null" ||
                    dataStr == "(null)"
                ) {
                    // The unchecked cast assumes T is Response; for example
                    // {"code":200,"data":null} returns Response(200, null, msg).
                    return Response(
                        code = code,
                        data = null,
                        msg = msg
                    ) as T
                }
                return adapter.fromJson(resultJsonStr)
            }

        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }
}
