/*
 * Top-level shortcuts that forward to KToast.info. They can centre the toast or turn string
 * resource ids into text through the global context. error and success show exactly like info.
 */
package com.Raldetix.ITZ.core.utils.toast

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat
import com.Raldetix.ui.component.utils.GlobalContextProvider

/**
 * The only shortcut that passes a gravity, so its toast shows at screen centre instead of the
 * bottom default.
 */
fun infoCenter(message: String?, duration: Int = Toast.LENGTH_SHORT, gravity: Int = Gravity.CENTER) {
    KToast.info(
        message = message,
        duration = duration,
        gravity = gravity,
    )
}

fun info(message: String?, duration: Int = Toast.LENGTH_SHORT) =
    KToast.info(message = message, duration = duration)

fun info(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) =
    KToast.info(message = GlobalContextProvider.globalContext.getString(resId), duration = duration)

fun error(message: String?, duration: Int = Toast.LENGTH_SHORT) = KToast.info(message, duration)

fun error(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) =
    KToast.info(GlobalContextProvider.globalContext.getString(resId), duration)

fun success(message: String?, duration: Int = Toast.LENGTH_SHORT) {
    KToast.info(message = message, duration = duration)
}

fun success(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) =
    KToast.info(message = GlobalContextProvider.globalContext.getString(resId), duration = duration)

// Does nothing in this build.
fun debugInfo( message: String?,duration: Int = Toast.LENGTH_SHORT){
}


/**
 * KToast.info calls this to choose between the framework toast and the ToastUtils fallback.
 */
fun isNotificationEnable(context: Context): Boolean {
    return NotificationManagerCompat.from(context).areNotificationsEnabled()
}
