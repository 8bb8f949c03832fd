/*
 * Wraps ARouter navigation as a String extension and provides typed lookup of provider services.
 */
@file:JvmName("ARoutersKt")

package com.Raldetix.ITZ.base.arouter

import android.app.Activity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

fun String.navigation(
    activity: Activity? = null,
    requestCode: Int? = null,
    callback: NavigationCallback? = null,
    config: (Postcard.() -> Unit)? = null
) {
    // Any exception from building or navigating is caught and discarded, and the returned postcard
    // is ignored.
    runCatching {
        val postcard = ARouter.getInstance().build(this)
        config?.invoke(postcard)
        // The request-code overload needs both an activity and a code; if either is missing, the
        // code is dropped.
        if (requestCode == null || activity == null) {
            postcard.navigation(activity, callback)
        } else {
            postcard.navigation(activity, requestCode, callback)
        }
        postcard
    }
}


inline fun <reified T : IProvider> getAService(): T {
    return ARouter.getInstance().navigation(T::class.java)
}
