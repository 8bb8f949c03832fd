/*
 * Builds and caches the networking objects the app shares: one cookie store, one Retrofit instance
 * and one API service, plus a KImei instance. provideOkHttpClient wires the cached cookie store
 * into a cookie jar and adds the header, logging and status-code interceptors. It applies one
 * timeout value to all four phases and takes its socket factory, trust manager and hostname
 * verifier from KSSLSocketClient. Callers pass that client to provideRetrofit and its result to
 * provideKApiServices. Each cached getter uses double-checked locking on a volatile field, so only
 * the first call's argument takes effect.
 */
package com.Raldetix.ITZ.core.component

import android.content.Context
import android.widget.Toast
import com.Raldetix.ITZ.core.GlobalConfigs
import com.Raldetix.ITZ.core.coreComponent
import com.Raldetix.ITZ.core.data.KImei
import com.Raldetix.ITZ.core.data.ServerCodes
import com.Raldetix.ITZ.core.data.converter.GsonConverterCompatFactory
import com.Raldetix.ITZ.core.data.safetyUI
import com.Raldetix.ITZ.core.utils.CoreCookiesStore
import com.Raldetix.ITZ.core.utils.HttpHeadersInterceptor
import com.Raldetix.ITZ.core.utils.KSSLSocketClient
import com.Raldetix.ITZ.core.utils.retrofit.KApiServices
import com.Raldetix.ITZ.core.utils.retrofit.KApiServicesImpl
import com.Raldetix.ITZ.core.utils.toast.KToast
import com.Raldetix.ui.component.utils.GlobalContextProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.CookieStore
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

object NetModule {
    /** SingleInstance Cookies持久化管理 */
    @Volatile
    private var mCookiesStore: CoreCookiesStore? = null

    /** SingleInstance Retrofit */
    @Volatile
    private var mRetrofit: Retrofit? = null

    /** SingleInstance ApiService */
    @Volatile
    private var mApiService: KApiServices? = null

    @Volatile
    private var mKImei: KImei? = null

    /**
     * Once mRetrofit is set, a different client passed on a later call is ignored and the first
     * instance is returned.
     */
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        if (mRetrofit == null) {
            // The inner null check stops two threads that both saw null from each building and
            // storing an instance.
            synchronized(Retrofit::class) {
                if (mRetrofit == null) {
                    mRetrofit = Retrofit.Builder()
                            .client(okHttpClient)
                            .baseUrl(GlobalConfigs.getBaseUrl())
                            .addConverterFactory(GsonConverterCompatFactory(CoreDataModule.provideGson()))
                            .build()
                }
            }
        }
        return mRetrofit ?: Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(GlobalConfigs.getBaseUrl())
                .addConverterFactory(GsonConverterCompatFactory(CoreDataModule.provideGson()))
                .build()
    }

    /**
     * Like provideRetrofit, the retrofit argument only matters on the first call.
     */
    fun provideKApiServices(retrofit: Retrofit): KApiServices {
        if (mApiService == null) {
            synchronized(KApiServices::class) {
                if (mApiService == null) {
                    mApiService = KApiServicesImpl(retrofit)
                }
            }
        }
        return mApiService ?: KApiServicesImpl(retrofit)
    }

    fun provideOkHttpClient(context: Context): OkHttpClient {

        // Interceptors run in the order added, so the header interceptor modifies the request
        // before logging sees it. ACCEPT_ORIGINAL_SERVER stores only cookies whose domain matches
        // the responding host. With retries disabled, a failed connection reaches the caller as an
        // error.
        return OkHttpClient.Builder()
            .cookieJar(JavaNetCookieJar(CookieManager(provideCookiesStore(context), CookiePolicy.ACCEPT_ORIGINAL_SERVER)))
            .addInterceptor(HttpHeadersInterceptor(context))
            .addInterceptor(provideLoggingInterceptor())
            .addInterceptor(provideHttpCodeInterceptor())
            .callTimeout(GlobalConfigs.HTTP_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(GlobalConfigs.HTTP_TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(GlobalConfigs.HTTP_TIME_OUT, TimeUnit.SECONDS)
            .connectTimeout(GlobalConfigs.HTTP_TIME_OUT, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .sslSocketFactory(KSSLSocketClient.getSslSocketFactory(), KSSLSocketClient.getX509TrustManager())
            .hostnameVerifier(KSSLSocketClient.getHostnameVerifier())
            .build()
    }

    /**
     * The context is used only on the first call; later calls return the store built then.
     */
    fun provideCookiesStore(context: Context): CookieStore {
        if (mCookiesStore == null) {
            synchronized(CoreCookiesStore::class) {
                if (mCookiesStore == null) {
                    mCookiesStore = CoreCookiesStore(context)
                }
            }
        }
        return mCookiesStore ?: CoreCookiesStore(context)
    }

    fun provideMKImei(context: Context): KImei {
        if (mKImei == null) {
            synchronized(KImei::class) {
                if (mKImei == null) {
                    mKImei = KImei(context)
                }
            }
        }
        return mKImei ?: KImei(context)
    }

    /**
     * 日志拦截器
     * @return HttpLoggingInterceptor
     */
    private fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            // At NONE the interceptor passes traffic through without writing anything.
            level = HttpLoggingInterceptor.Level.NONE
        }
    }

    /**
     * Http Code 拦截器
     * @return Interceptor
     */
    private fun provideHttpCodeInterceptor(): Interceptor {
        return Interceptor { chain ->
            val response = chain.proceed(chain.request())
            try {
                // Only these two status codes trigger the logout steps; other codes pass through
                // untouched.
                if (response.code == ServerCodes.TOKEN_EXPIRED || response.code == ServerCodes.TOKEN_NO_PERMISSION) {
                    // The ticket is removed before the activities close and the login route opens.
                    // Failures reported through onFailure are ignored and the outer catch discards
                    // anything thrown, so this cleanup never fails the call.
                    safetyUI {
                        MMKV.defaultMMKV().removeValueForKey("MMKV_KEY_OF_TICKET")

                        // Null entries in the stack are skipped by the safe call.
                        GlobalContextProvider.getGlobalContext().coreComponent().activityManager().activityStack.forEach {
                            it?.finish()
                        }

                        ARouter.getInstance().build("/main/login").navigation()

                        KToast.info("您的登录状态已失效，请重新登录", Toast.LENGTH_SHORT)
                    }.onFailure { }
                }
            } catch (e: Throwable) {
            }


            // The original response is returned in every case, so the caller still sees the
            // expired or no-permission code.
            return@Interceptor response
        }
    }
}
