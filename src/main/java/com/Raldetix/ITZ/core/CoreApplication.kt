/*
 * Application base that sets itself as the global context in every process and, only in the main
 * process, runs init, which passes asyncInit to safetyIO and registers the activity manager.
 * Retrofit and the component provider are created lazily and reached app-wide through
 * coreComponent.
 */
package com.Raldetix.ITZ.core

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.multidex.MultiDexApplication
import com.Raldetix.ITZ.core.component.CoreComponent
import com.Raldetix.ITZ.core.component.CoreComponentProvider
import com.Raldetix.ITZ.core.component.NetModule
import com.Raldetix.ITZ.core.data.safetyIO
import com.Raldetix.ITZ.core.extensions.utils.ProcessUtil
import com.Raldetix.ui.component.utils.GlobalContextProvider
import com.chibatching.kotpref.Kotpref
import kotlin.LazyThreadSafetyMode
import retrofit2.Retrofit

open class CoreApplication : MultiDexApplication() {

    /**
     * Built once, under a lock, on first read; CoreComponent.retrofit goes through NetModule
     * separately rather than using this property.
     */
    val retrofit: Retrofit by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        NetModule.provideRetrofit(NetModule.provideOkHttpClient(this))
    }

    protected val coreComponent: CoreComponentProvider by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        CoreComponent(this)
    }

    override fun onCreate() {
        super.onCreate()
        GlobalContextProvider.globalContext = this
        // Before API 28 there is no public process-name call, so reflection on ActivityThread is
        // tried, and any exception falls back to ProcessUtil.
        val isMainProcess = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName() == this.packageName
        } else {
            try {
                val activityThreadClass = Class.forName("android.app.ActivityThread")
                val method = activityThreadClass.getDeclaredMethod("currentProcessName")
                val processName = method.invoke(null)
                processName == this.packageName
            } catch (ignore: Exception) {
                ProcessUtil.isMainProcess(this)
            }
        }

        if (isMainProcess) {
            init()
        }
    }

    open fun init() {
        safetyIO {
            asyncInit()
        }
        coreComponent.activityManager().register(this)
    }

    /**
     * 异步初始化操作
     */
    protected open suspend fun asyncInit() {
        // Preferences backed by Kotpref can be used only after this has run, so overrides should
        // call super.
        initKotpref()
    }

    private fun initKotpref() {
        Kotpref.init(this)
    }

    companion object {
        @JvmStatic
        fun coreComponent(context: Context): CoreComponentProvider {
            // The cast throws ClassCastException unless the application object is a
            // CoreApplication.
            return (context.applicationContext as CoreApplication).coreComponent
        }
    }
}
