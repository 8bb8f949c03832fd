/*
 * Keeps app-wide login-expiry state: status starts false, and ticketExpired is a separate one-shot
 * event.
 */
package com.Raldetix.ITZ.core.data

import androidx.lifecycle.MutableLiveData
import com.Raldetix.ITZ.core.event.SingleLiveEvent
import kotlin.LazyThreadSafetyMode

object TokenExpired {
    val status : MutableLiveData<Boolean> by lazy(LazyThreadSafetyMode.NONE) {
        val data = MutableLiveData<Boolean>()
        data.value = false
        return@lazy data
    }

    val ticketExpired = SingleLiveEvent<Boolean>()

    @Synchronized
    fun updateTokenExpired(isExpired : Boolean) {
        // Posts only on a change, but postValue is asynchronous, so a post still pending is not
        // yet seen by this check.
        if (status.value == isExpired) return
        status.postValue(isExpired)
    }
}
