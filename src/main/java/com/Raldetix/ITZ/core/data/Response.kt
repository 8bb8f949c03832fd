/*
 * Models the server's JSON envelope of code, data and msg for Gson, with list and paginated
 * variants of data. isSuccess decides whether the code means success. The unwrap methods then
 * either return data or, on failure, throw or return null.
 */
package com.Raldetix.ITZ.core.data

import com.Raldetix.ITZ.core.R
import com.Raldetix.ui.component.utils.GlobalContextProvider
import com.google.gson.annotations.SerializedName

open class Response<T>(
    /** 错误码 **/
    @SerializedName("code")
    val code: Int,
    /** 内容 **/
    @SerializedName("data")
    val data: T,
    /** 错误原因 **/
    @SerializedName("msg")
    val msg: String? = null,
) {
    class List<T>(code: Int, data: ListData<T>, msg: String?) : Response<ListData<T>>(code, data, msg)
    class ListData<T>(@SerializedName("list") val list: kotlin.collections.List<T>)

    class PaginationList<T>(code: Int, data: Pagination<T>, msg: String?) : Response<Pagination<T>>(code, data, msg)
    /**
     * Gson fills data from either a "result" or a "list" key.
     */
    data class Pagination<T>(@SerializedName(value = "result", alternate = ["list"]) val data: kotlin.collections.List<T>)


    fun isSuccess(): Boolean {
        /**
         * Both ServerCodes.SUCCESS and 0 count as success.
         */
        return code == ServerCodes.SUCCESS|| code==0
    }

    class Exception(
        val response: Response<*>
    ) : RuntimeException(
        if (response.msg.isNullOrEmpty()) {
            /**
             * Reading this string needs the global context to be set up before any exception is
             * built.
             */
            GlobalContextProvider.globalContext.getString(R.string.error_not_network)
        } else response.msg
    )

    fun unwrap(): T {
        if (!isSuccess()) throw Exception(this)
        return data
    }

    fun unwrapNullable(): T? {
        if (!isSuccess()) throw Exception(this)
        return data
    }

    fun unwrapNotException(): T? {
        if (!isSuccess()) return null
        return data
    }

    fun unwrapNullableNotException(): T? {
        if (!isSuccess()) return null
        return data
    }
}
