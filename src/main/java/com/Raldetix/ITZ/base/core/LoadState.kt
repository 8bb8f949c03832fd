/*
 * The states of a load: loading, loaded with an untyped payload, or failed with or without retry.
 */
package com.Raldetix.ITZ.base.core

sealed class LoadState {
    object Loading : LoadState()
    data class Loaded(private val data: Any? = Any()) : LoadState(){
        /**
         * The caller chooses T, and the stored value is cast to it.
         */
        fun <T>data():T{
            return data as T
        }
    }

    data class LoadErrorRetry(val exception: Throwable? = null) : LoadState()
    data class LoadErrorFinish(val exception: Throwable? = null) : LoadState()
}
