/*
 * Reads the active network from ConnectivityManager: two properties return false when there is no
 * active network or a call throws, and a LiveData maps each connectivity-change broadcast to the
 * current state.
 */
package com.Raldetix.ITZ.core.extensions

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.map

val Context.networkAvailable: Boolean
    get() = kotlin.runCatching {
        val connect = (this.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager).activeNetworkInfo?.isAvailable
        // Null, meaning no active network, compares unequal to true, giving false.
        connect == true
    }.getOrNull() ?: false

val Context.networkConnectAvailable: Boolean
    get() = kotlin.runCatching {
        val connect = (this.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager).activeNetworkInfo?.isConnected
        connect == true
    }.getOrNull() ?: false

fun Context.liveDataNetworkState(): LiveData<NetworkInfo.State> {
    // Each broadcast's content is ignored; every emission re-reads the active network, falling
    // back to UNKNOWN.
    return liveDataBroadcast("android.net.conn.CONNECTIVITY_CHANGE").map {
        (this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.state
            ?: NetworkInfo.State.UNKNOWN
    }
}
