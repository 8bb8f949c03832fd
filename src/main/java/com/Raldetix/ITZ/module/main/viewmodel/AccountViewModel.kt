/*
 * Drives a phone-number login flow: it checks the input, calls AccountService through safeApiCall
 * inside withIO, and reports each outcome as a LoadState posted to one of three LiveData fields,
 * one per request. The service is built lazily from the application's Retrofit instance. Each
 * request URL is GlobalConfigs.getBaseUrl(index) plus a fixed path, and only index 0 posts Loading
 * first. A failure that is a Response.Exception whose response has code 500 becomes
 * LoadErrorFinish; every other failure becomes LoadErrorRetry.
 */
package com.Raldetix.ITZ.module.main.viewmodel

import android.app.Application
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.Raldetix.ITZ.base.core.CoreViewModel
import com.Raldetix.ITZ.base.core.LoadState
import com.Raldetix.ITZ.core.CoreApplication
import com.Raldetix.ITZ.core.GlobalConfigs
import com.Raldetix.ITZ.core.data.Response
import com.Raldetix.ITZ.core.data.onFailure
import com.Raldetix.ITZ.core.data.onSuccess
import com.Raldetix.ITZ.core.data.safeApiCall
import com.Raldetix.ITZ.core.data.withIO
import com.Raldetix.ITZ.core.extensions.checkPhoneFormat
import com.Raldetix.ITZ.core.extensions.toFunnyException
import com.Raldetix.ITZ.module.main.data.api.AccountService
import com.Raldetix.ui.component.utils.GlobalContextProvider
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AccountViewModel : CoreViewModel() {
    /**
     * Built on first use, so the cast to CoreApplication runs then, and it throws
     * ClassCastException if the application context is any other type.
     */
    internal val accountService: AccountService by lazy {
        (GlobalContextProvider.globalContext.applicationContext as CoreApplication).retrofit.create(AccountService::class.java)
    }

    /**
     * Each request posts only to its own field, so observers tell the requests apart by which
     * field they watch; postValue is used because the values are set inside withIO.
     */
    val loadStateOfSendCode = MutableLiveData<LoadState>()
    val loadStateOfLoginCode = MutableLiveData<LoadState>()
    val loadStateOfGetConfig = MutableLiveData<LoadState>()

    /**
     * 发送验证码
     * @param phone String
     */
    fun sendVerifyCode(index: Int, phone: String): Job = launch {
        withIO {
            when {
                // Blank is checked before format, so an empty number gets the enter-a-number
                // message instead of the format message; either way no request is sent.
                phone.isBlank() -> loadStateOfSendCode.postValue(LoadState.LoadErrorRetry("请输入手机号".toFunnyException()))
                !phone.checkPhoneFormat() -> loadStateOfSendCode.postValue(LoadState.LoadErrorRetry("请输入正确的手机号".toFunnyException()))
                else -> {
                    // For any index other than 0, observers get no Loading state, only the final
                    // Loaded or error value.
                    if (index == 0) loadStateOfSendCode.postValue(LoadState.Loading)
                    safeApiCall {
                        accountService.sendVerifyCode(GlobalConfigs.getBaseUrl(index) + "/app/user/sendVerifyCode", phone)
                    }.onSuccess {
                        loadStateOfSendCode.postValue(LoadState.Loaded(it))

                    }.onFailure { throwable ->

                        loadStateOfSendCode.postValue(
                            if (throwable is Response.Exception && throwable.response?.code == 500)
                                LoadState.LoadErrorFinish(throwable)
                            else LoadState.LoadErrorRetry(throwable)
                        )
                    }
                }
            }
        }

    }

    /**
     * 验证码登录
     */
    fun loginByCode(index: Int, phone: String, code: String): Job = launch {
        withIO {
            // This runs before validation, so it happens even when the phone or code is rejected.
            DeviceIdentifier.register(GlobalContextProvider.globalContext as Application)          //获取OAID,注册
            when {
                phone.isBlank() -> loadStateOfLoginCode.postValue(LoadState.LoadErrorRetry("请输入手机号".toFunnyException()))
                !phone.checkPhoneFormat() -> loadStateOfLoginCode.postValue(LoadState.LoadErrorRetry("请输入正确的手机号".toFunnyException()))
                // Code is only checked for blank; its length and format are left to the server.
                code.isBlank() -> loadStateOfLoginCode.postValue(LoadState.LoadErrorRetry("请输入验证码".toFunnyException()))

                else -> {
                    if (index == 0) loadStateOfLoginCode.postValue(LoadState.Loading)
                    val options = hashMapOf<String, String>().apply {
                        put("phone", phone)
                        put("code", code)
                        put("oaid", DeviceIdentifier.getOAID(GlobalContextProvider.globalContext))  // 设备唯一ID
                        put("channels_code", "0")  //渠道标识
                        //获取手机品牌和型号和安卓版本号
                        put("phone_model","${Build.BRAND}/${Build.MODEL}（${Build.VERSION.RELEASE}）")
                    }
                    safeApiCall {
                        accountService.loginByCode(GlobalConfigs.getBaseUrl(index) + "/app/user/login", options)
                    }.onSuccess {
                        loadStateOfLoginCode.postValue(LoadState.Loaded(it))
                    }.onFailure { throwable ->
                        loadStateOfLoginCode.postValue(
                            if (throwable is Response.Exception && throwable.response?.code == 500)
                                LoadState.LoadErrorFinish(throwable)
                            else LoadState.LoadErrorRetry(throwable)
                        )
                    }
                }
            }
        }
    }

    /**
     * 获取App的配置
     * @param index Int
     */
    fun getConfig(index: Int): Job = launch {
        withIO {
            // Unlike the other two methods, there is no input check here, so the request is always
            // sent.
            if (index == 0) loadStateOfGetConfig.postValue(LoadState.Loading)

            safeApiCall {
                accountService.getConfig(GlobalConfigs.getBaseUrl(index) + "/app/config/getConfig")
            }.onSuccess {
                loadStateOfGetConfig.postValue(LoadState.Loaded(it))
            }.onFailure { throwable ->
                loadStateOfGetConfig.postValue(
                    if (throwable is Response.Exception && throwable.response?.code == 500)
                        LoadState.LoadErrorFinish(throwable)
                    else LoadState.LoadErrorRetry(throwable)
                )
            }
        }
    }
}
