/*
 * Shows short text toasts, optionally with a leading icon, and breaks the message into lines of a
 * fixed number of characters. Each public call runs inside ui. If notifications are disabled, the
 * message goes to the ToastUtils library through showXToast. Otherwise one cached Toast per style
 * is refreshed with gravity, duration and text, then shown. Shared message fields and a one-second
 * clear on the main thread stop the same text from showing twice within that second.
 */
package com.Raldetix.ui.component.widget

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes

import com.Raldetix.ui.component.R
import com.Raldetix.ui.component.extension.dp2px
import com.Raldetix.ui.component.extension.inflate
import com.Raldetix.ui.component.utils.GlobalContextProvider
import com.Raldetix.ui.component.utils.IconToastStyle
import com.Raldetix.ITZ.core.data.ui
import com.Raldetix.ITZ.core.utils.toast.KToastStrategy
import com.hjq.toast.ToastUtils

 object FunnyToast {
    private val context by lazy { GlobalContextProvider.getGlobalContext() }
    /**
     * toast and iconToast are each created on the first call and reused after that, so each layout
     * is inflated only once.
     */
    private var toast: Toast? = null
    private var iconToast: Toast? = null
    /**
     * Holds the last text shown by each style; a call with equal text is ignored until runnable
     * resets both fields to empty.
     */
    private var message = ""
    private var iconMessage = ""
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Both keys share one runnable, so a call of either style reschedules the clear for the other
     * style too.
     */
    private val runnable = Runnable {
        message = ""
        iconMessage = ""
    }

    /**
     * 基础toast
     *
     * @param message       消息内容
     * @param maxRowLimit   自定义每行显示字数上限
     * @param duration      toast的展示时长（注：这里是系统设的值，而不是自定义的值）
     * @param gravity       toast展示的位置
     * 1. Gravity.TOP - 对应值48，即显示在顶部
     * 2. Gravity.CENTER_VERTICAL - 对应值16，即垂直居中
     * 3. Gravity.BOTTOM - 对应值80，即显示在底部
     */
    fun toastInfo(message: String?, maxRowLimit: Int = 0, duration: Int = Toast.LENGTH_SHORT, gravity: Int? = null) {
        // Null, empty or whitespace-only text is dropped, and so is a repeat of the text shown
        // within the last second.
        if (!message.isNullOrEmpty() && message != this.message && message.trim().isNotEmpty()) {
            ui {
                // 没有系统通知权限，走三方
                if (!isNotificationEnable(context)) {
                    showXToast(message, maxRowLimit = maxRowLimit, duration = duration, gravity = gravity)
                    return@ui
                }

                this@FunnyToast.message = message
                // An earlier pending clear is removed first, so it cannot clear this newer message
                // in under a second.
                handler.removeCallbacks(runnable)
                handler.postDelayed(runnable, 1000)

                // An existing toast is refreshed in place, so the null check below only succeeds
                // on the first call.
                toast?.run { refreshTextToast(this, message, maxRowLimit, duration, gravity) }
                if (toast == null) {
                    toast = Toast(context).apply {
                        setView(context.inflate(R.layout.funny_toast_default))
                        refreshTextToast(this, message, maxRowLimit, duration, gravity)
                    }
                }

                toast?.show()
            }
        }
    }

    /**
     * 前面有icon的toast
     *
     * @param message       消息内容
     * @param iconRes       消息前面的icon图片
     * @param duration      toast的展示时长（注：这里是系统设的值，而不是自定义的值）
     * @param gravity       toast展示的位置
     * 1. Gravity.TOP - 对应值48，即显示在顶部
     * 2. Gravity.CENTER_VERTICAL - 对应值16，即垂直居中
     * 3. Gravity.BOTTOM - 对应值80，即显示在底部
     */
    fun toastInfo(message: String?, @DrawableRes iconRes: Int, maxRowLimit: Int = 0, duration: Int = Toast.LENGTH_SHORT, gravity: Int? = null) {
        if (!message.isNullOrEmpty() && message != this.iconMessage && message.trim().isNotEmpty()) {
            ui {
                // 没有系统通知权限，走三方
                if (!isNotificationEnable(context)) {
                    showXToast(message, iconRes, maxRowLimit = maxRowLimit, duration = duration, gravity = gravity)
                    return@ui
                }

                iconMessage = message
                handler.removeCallbacks(runnable)
                handler.postDelayed(runnable, 1000)

                // With no icon the call falls back to the plain variant, which checks its own
                // message key, so the text is still shown.
                if (iconRes == 0) {
                    toastInfo(message, maxRowLimit, duration, gravity)
                    return@ui
                }

                iconToast?.run { refreshIconToast(this, message, iconRes, maxRowLimit, duration, gravity) }
                if (iconToast == null) {
                    iconToast = Toast(context).apply {
                        setView(context.inflate(R.layout.funny_toast_icon))
                        refreshIconToast(this, message, iconRes, maxRowLimit, duration, gravity)
                    }
                }
                iconToast?.show()
            }
        }
    }

    private fun refreshTextToast(toast: Toast, message: String, maxRowLimit: Int, duration: Int = Toast.LENGTH_SHORT, gravity: Int? = null) {
        // Without a gravity the toast sits at the bottom, raised 18dp; a given gravity gets no
        // offset.
        gravity?.run { toast.setGravity(this, 0, 0) } ?: toast.setGravity(Gravity.BOTTOM, 0, context.dp2px(18))
        toast.duration = duration
        toast.view.findViewById<TextView>(android.R.id.message)?.run {
            // A maxRowLimit of 0 turns off the manual line breaks.
            refreshMessage(this, message, if (maxRowLimit == 0) Int.MAX_VALUE else maxRowLimit)
        }
    }

    private fun refreshIconToast(toast: Toast, message: String, @DrawableRes icon: Int, maxRowLimit: Int, duration: Int = Toast.LENGTH_SHORT, gravity: Int? = null) {
        // Defaults to the centre of the screen, and a zero limit becomes 7 characters per line.
        toast.setGravity(gravity ?: Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 0, 0)
        toast.duration = duration
        toast.view.run {
            findViewById<TextView>(android.R.id.message)?.run { refreshMessage(this, message, if (maxRowLimit == 0) 7 else maxRowLimit) }
            findViewById<ImageView>(R.id.funny_img_toast_icon).setImageResource(icon)
        }
    }

    private fun refreshMessage(textView: TextView, message: String, limit: Int) {
        if (message.length > limit) {
            // Puts a newline before every character whose index is a nonzero multiple of limit, so
            // "abcdefghij" with limit 7 becomes "abcdefg", a newline, then "hij".
            textView.text = message.toCharArray().map { it }.foldIndexed("") { index, acc, c -> acc + (if (index != 0 && index % limit == 0) "\n$c" else "$c") }
        } else {
            textView.text = message
        }
    }

    private fun showXToast(
        message: String?,
        @DrawableRes icon: Int = 0,
        maxRowLimit: Int,
        duration: Int = Toast.LENGTH_SHORT,
        gravity: Int? = null
    ) {
        try {
            // Only an Application context is used here; with any other context no toast is shown.
            if (context is Application) {
                if (!ToastUtils.isInit()) {
                    ToastUtils.init(context as Application)
                }
                // ToastUtils keeps these settings globally, so strategy, gravity and style or view
                // are set again on every call.
                ToastUtils.setStrategy(KToastStrategy(duration))
                gravity?.run { ToastUtils.setGravity(this) } ?: ToastUtils.setGravity(Gravity.BOTTOM, 0, context.dp2px(18))
                if (icon != 0) {
                    ToastUtils.setStyle(IconToastStyle(icon, ToastUtils.getStyle()))
                } else {
                    ToastUtils.setView(R.layout.funny_toast_default)
                }
                val limit = maxRowLimit.run {
                    if (this != 0) {
                        this
                    } else {
                        // A zero limit becomes 9 characters per line for plain text and 7 when an
                        // icon is shown.
                        if (icon == 0) 9 else 7
                    }
                }
                ToastUtils.show(getNewLimitMessage(message ?: "", limit))
            }
        } catch (t: Throwable) {
            Log.e("Toast", "${t.message}")
        }
    }

    private fun getNewLimitMessage(message: String, size: Int): String {
        // Wraps text the same way as refreshMessage but with no length check; a message no longer
        // than size comes back unchanged.
        return message.toCharArray().map { it }.foldIndexed("") { index, acc, c -> acc + (if (index != 0 && index % size == 0) "\n$c" else "$c") }
    }
}
