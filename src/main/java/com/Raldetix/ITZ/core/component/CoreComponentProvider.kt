/*
 * Contract for the shared dependencies the app obtains through coreComponent(); CoreComponent is
 * the implementation shown, and whether a call returns a fresh or cached object depends on it.
 */
package com.Raldetix.ITZ.core.component

import android.content.Context
import com.Raldetix.ITZ.core.data.KImei
import com.Raldetix.ITZ.core.utils.KActivityManager
import com.Raldetix.ITZ.core.utils.KFileManager
import com.Raldetix.ITZ.core.utils.retrofit.KApiServices
import com.google.gson.Gson
import java.net.CookieStore

interface CoreComponentProvider {
    fun context(): Context
    fun gson(): Gson
    fun retrofit(): KApiServices
    fun cookieStore(): CookieStore
    fun activityManager(): KActivityManager
    fun fileManager(): KFileManager
    fun kimei(): KImei
}
