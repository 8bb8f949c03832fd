/*
 * Wraps suspend calls into Result values and chains handlers on them. safeApiCall unwraps a
 * Response and maps network errors and HTTP error bodies to Response.Exception. safeCall and
 * safeApiCallWithCode catch without mapping. All three rethrow cancellation.
 */
package com.Raldetix.ITZ.core.data

import com.Raldetix.ITZ.core.exceptions.KException
import java.io.InterruptedIOException
import kotlinx.coroutines.CancellationException
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

/**
 * If action throws an Exception, the trace is printed and an Error with a KException is returned,
 * coded as a type-conversion failure for ClassCastException and -1 otherwise.
 */
inline infix fun <T> Result<T>.onSuccess(action: (T) -> Unit): Result<T> {
    return try {
        if (this is Result.Success) {
            action(data)
        }
        this
    } catch (e: Exception) {
        e.printStackTrace()

        Result.Error(
            KException(
                "onSuccess",
                if (e is ClassCastException) {
                    KException.Code.TYPE_CONVERSION_EXCEPTION // 泛型转换异常
                } else {
                    -1 // 未知错误
                },
                e
            )
        )
    }
}

/**
 * Unlike onSuccess, exceptions thrown by action are not caught here.
 */
inline infix fun <T> Result<T>.onFailure(action: (Throwable) -> Unit): Result<T> {
    if (this is Result.Error) {
        action(exception)
    }
    return this
}

suspend fun <T> safeApiCall(call: suspend () -> Response<T>): Result<T> {
    return try {
        Result.Success(call().unwrap())
    } catch (ex: Throwable) {
        // A cancelled caller stops instead of going on with an Error.
        if (ex is CancellationException) throw ex
        // Network failures get a fixed message under HTTP_EXCEPTION_CODE. The Response.Exception
        // thrown by unwrap for a failing server code falls to the else branch unchanged.
        when (ex) {
            is UnknownHostException,
            is SocketException,
            is InterruptedIOException,
            is ConnectException -> // 例如：当前IP没有网络权限、手机断网、设置代理但代理失效、断开 wifi 后再打开
                Response.Exception(
                    Response<Nothing?>(
                        Result.HTTP_EXCEPTION_CODE,
                        null,
                        "网络开小差了，请检查你的网络是否连接"
                    )
                ).let {
                    Result.Error(
                        it
                    )
                }
            is HttpException -> {
                kotlin.runCatching {
                    // A missing error body makes the cast throw, and malformed JSON makes
                    // JSONObject throw; either leads to the fallback Error carrying ex.message.
                    val responseBody = ex.response()?.errorBody()
                    val body = (responseBody as ResponseBody).byteString().utf8()
                    JSONObject(body)
                }.mapCatching {
                    // Absent keys give code 0 and an empty msg, so the message falls back to the
                    // localized network-error text.
                    Response.Exception(
                        Response<Nothing?>(
                            it.optInt("code"),
                            null,
                            it.optString("msg")
                        )
                    ).let {
                        Result.Error(
                            it
                        )
                    }
                }.getOrNull() ?: Result.Error(
                    Response.Exception(
                        Response<Nothing?>(Result.LOCAL_EXCEPTION_CODE, null, ex.message)
                    )
                )
            }
            else -> {
                // Throwables that are not Exceptions are wrapped with their message; exceptions
                // are returned as caught.
                if (ex !is Exception) {
                    Result.Error(
                        Response.Exception(
                            Response<Nothing?>(Result.LOCAL_EXCEPTION_CODE, null, ex.message)
                        )
                    )
                } else {
                    Result.Error(ex)
                }
            }
        }
    }
}

suspend inline fun <T> safeCall(
    block: suspend () -> T
): Result<T> {
    return try {
        Result.Success(block())
    } catch (ex: Throwable) {
        // Every other throwable is caught, so a failing block returns an Error; cancellation is
        // thrown on so the cancelled caller stops.
        if (ex is CancellationException) throw ex
        Result.Error(ex)
    }
}

suspend fun <T> safeApiCallWithCode(
    call: suspend () -> Response<T>
): Result<Response<T>> {
    return try {
        // The Response is not unwrapped, so a failing server code still yields Success and the
        // caller reads code and msg itself.
        Result.Success(call.invoke())
    } catch (ex: Throwable) {
        if (ex is CancellationException) throw ex
        Result.Error(ex)
    }
}

fun String.toException(): Response.Exception {
    return Response.Exception(Response<Nothing?>(Result.LOCAL_EXCEPTION_CODE, null, this))
}
