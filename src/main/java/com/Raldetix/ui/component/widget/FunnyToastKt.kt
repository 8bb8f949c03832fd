/*
 * Checks notification permission for FunnyToast and adds Context extensions that forward to its
 * plain toast.
 */
package com.Raldetix.ui.component.widget

import android.content.Context

import androidx.core.app.NotificationManagerCompat

internal fun isNotificationEnable(context: Context) = NotificationManagerCompat.from(context).areNotificationsEnabled()

/**
 * The receiver is unused, since FunnyToast uses its global context.
 */
fun Context.toastInfo(message: String?) {
    FunnyToast.toastInfo(message)
}

fun Context.info(message: String?) = FunnyToast.toastInfo(message)
