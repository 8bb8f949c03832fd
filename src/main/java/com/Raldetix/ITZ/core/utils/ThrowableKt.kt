package com.Raldetix.ITZ.core.utils

import android.util.Log
import com.Raldetix.ITZ.core.utils.toast.KToast
import java.io.IOException

/**
 * Logs a failure that has nowhere else to go.
 */
fun Throwable.handle() {
    Log.e("KException", toString(), this)
}

/**
 * Shows a network failure to the user, unless function takes it; clazz names where it came from.
 */
fun Throwable?.handleForNetwork(clazz: Class<*>? = null, function: ((Throwable) -> Boolean)? = null) {
    // A null throwable does nothing.
    val error = this ?: return
    // Returning true takes the error over, and then it is neither logged nor shown.
    if (function?.invoke(error) == true) return
    Log.e(clazz?.simpleName ?: "Network", error.toString())
    // IOExceptions get a fixed text. Other errors show their own message, which may be null.
    if (error is IOException) KToast.info("网络异常，请稍后再试") else KToast.info(error.message)
}
