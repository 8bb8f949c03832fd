/*
 * Holds either a success value or a thrown error. Its numeric codes are used when failures are
 * wrapped into Response exceptions.
 */
package com.Raldetix.ITZ.core.data

sealed class Result<out T> private constructor(internal val value: T?) {
    companion object {
        // 未知错误
        const val LOCAL_EXCEPTION_CODE = 1001
        const val REMOTE_EXCEPTION_CODE = 1002
        // Socket 错误
        const val HTTP_EXCEPTION_CODE = 1003
    }

    data class Success<T>(val data: T) : Result<T>(data)

    data class Error(val exception: Throwable) : Result<Nothing>(null)

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }

    /**
     * Error stores null, so this is null for every Error and for a Success holding null.
     */
    fun getOrNull(): T? = value
}
