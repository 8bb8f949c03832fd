/*
 * Context helpers for the version name and for broadcasts as LiveData.
 */
package com.Raldetix.ITZ.core.extensions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LiveData

/**
 * A missing package or a null versionName both give an empty string.
 */
fun getVersionName(context: Context): String =
    runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull() ?: ""

/**
 * The intents of the given broadcast actions, received while the LiveData is observed.
 */
fun Context.liveDataBroadcast(vararg actions: String): LiveData<Intent> = object : LiveData<Intent>() {
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            value = intent
        }
    }

    // The receiver is registered only while there is an active observer and unregistered when the
    // last one goes, so each onActive is paired with one onInactive.
    override fun onActive() {
        registerReceiver(receiver, IntentFilter().apply { actions.forEach { addAction(it) } })
    }

    override fun onInactive() {
        unregisterReceiver(receiver)
    }
}
