/*
 * Shows short text messages in a custom toast layout, using ToastUtils instead when the app's
 * notifications are disabled. The error and success methods go through info. info drops null,
 * blank or repeated text. The last shown text is kept for one second by a main-looper handler, so
 * the same message sent again within that window is ignored. The framework Toast and its inflated
 * view are made once and reused. Gravity, duration and text are set again before each show.
 */
package com.Raldetix.ITZ.core.utils.toast

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.Raldetix.ITZ.core.R
import com.Raldetix.ITZ.core.data.ui
import com.Raldetix.ui.component.utils.GlobalContextProvider
import com.hjq.toast.ToastUtils
import com.hjq.toast.config.IToastStrategy

/**
 * 支持跨线程显示的吐司
 */
object KToast {

    private var toast: Toast? = null
    /**
     * Text of the last toast shown. The runnable clears it one second later. New calls are
     * compared against it to drop repeats.
     */
    private var message = ""

    private val handler = Handler(Looper.getMainLooper())
    private val runnable = Runnable {
        message = ""
    }

    private val context by lazy {
        GlobalContextProvider.globalContext
    }

    fun info(message: String?, duration: Int = Toast.LENGTH_SHORT, gravity: Int? = null) {
        if (message.isNullOrEmpty()) return
        if (message == this.message) return
        // Whitespace-only text such as "  " passes the empty check above but is dropped here.
        if (message.trim().isEmpty()) return

        ui {
            // With notifications allowed the framework Toast is used; otherwise showXToast shows
            // the message through ToastUtils.
            if (isNotificationEnable(context)) {
                this@KToast.message = message
                // An earlier pending clear is removed first, so it cannot reset this newer message
                // early.
                handler.removeCallbacks(runnable)
                handler.postDelayed(runnable, 1000)
                // The first toast is built here and then set up below like any later one.
                if (toast == null) {
                    toast = Toast(context).apply {
                        setView(
                            LayoutInflater.from(context)
                                .inflate(R.layout.k_toast_default, null, false)
                        )
                    }
                }
                toast?.apply {
                    if (gravity == null) {
                        // Default placement is bottom centre, raised 18 dp converted to pixels for
                        // the current screen density.
                        setGravity(
                            Gravity.BOTTOM,
                            0,
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                18f,
                                context.resources.displayMetrics
                            ).toInt()
                        )
                    } else {
                        setGravity(gravity, 0, 0)
                    }
                    setDuration(duration)
                    // The k_toast_default layout needs a TextView with id android.R.id.message; if
                    // none is found, the text is not set.
                    view?.findViewById<TextView>(android.R.id.message)?.text = message
                }
                toast?.show()
            } else {
                showXToast(
                    message = message,
                    duration = duration,
                    gravity = gravity
                )
                return@ui
            }
        }
    }

    /**
     * Shows exactly like info with default gravity; there is no separate error look.
     */
    fun error(message: String?, duration: Int = Toast.LENGTH_SHORT) {
        info(
            message = message,
            duration = duration
        )
    }

    fun success(message: String?, duration: Int = Toast.LENGTH_SHORT) {
        info(
            message = message,
            duration = duration
        )
    }

    private fun showXToast(message: String?, duration: Int = Toast.LENGTH_SHORT, gravity: Int? = null) {
        try {
            // ToastUtils.init takes an Application, so with any other context no fallback toast is
            // shown.
            if(context !is Application) return
            // Init and the custom layout are applied only the first time; later calls reuse them.
            if (!ToastUtils.isInit()) {
                ToastUtils.init(context as Application)
                ToastUtils.setView(R.layout.k_toast_default)
            }
            // A new strategy is set on every call, so each fallback toast uses the duration passed
            // in.
            ToastUtils.setStrategy(KToastStrategy(duration))

            if (gravity == null) {
                ToastUtils.setGravity(
                    Gravity.BOTTOM,
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        18f,
                        context.resources.displayMetrics
                    ).toInt()
                )
            } else {
                ToastUtils.setGravity(gravity)
            }
            ToastUtils.show(message)
        } catch (e: Throwable) {
            // A failure in this path is only logged and never reaches the caller.
            Log.e("Toast", e.message ?: "".toString())
        }

    }
}
