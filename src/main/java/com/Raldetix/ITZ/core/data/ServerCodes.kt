/*
 * Response codes that the converter compares against to detect success and token failures.
 */
package com.Raldetix.ITZ.core.data

/**
 * 定义一些服务器相关的返回码
 */
object ServerCodes {
    const val SUCCESS = 200
    const val TOKEN_EXPIRED = -405
    const val TOKEN_NO_PERMISSION = -401
}
