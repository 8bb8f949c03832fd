/*
 * Implements the provider by delegating every method to CoreDataModule or NetModule, holding no
 * state but the application. Activity and file managers come back as module singletons, while
 * gson() and retrofit() ask the modules again on each call, so Gson is rebuilt every time.
 */
package com.Raldetix.ITZ.core.component

import android.content.Context
import com.Raldetix.ITZ.core.CoreApplication
import com.Raldetix.ITZ.core.data.KImei
import com.Raldetix.ITZ.core.utils.KActivityManager
import com.Raldetix.ITZ.core.utils.KFileManager
import com.Raldetix.ITZ.core.utils.retrofit.KApiServices
import com.google.gson.Gson
import java.net.CookieStore

class CoreComponent(private val application: CoreApplication) : CoreComponentProvider {


    override fun context(): Context {
        return CoreDataModule.provideContext(application)
    }

    override fun gson(): Gson {
        return CoreDataModule.provideGson()
    }

    override fun retrofit(): KApiServices {
        return NetModule.provideKApiServices(NetModule.provideRetrofit(NetModule.provideOkHttpClient(application)))
    }

    override fun cookieStore(): CookieStore {
        return NetModule.provideCookiesStore(application)
    }

    override fun activityManager(): KActivityManager {
        return CoreDataModule.provideActivityManager()
    }

    override fun fileManager(): KFileManager {
        // This passes the application, which CoreDataModule keeps only if this is the first
        // file-manager request.
        return CoreDataModule.provideFileManager(context())
    }

    override fun kimei(): KImei {
        return NetModule.provideMKImei(context())
    }


}
