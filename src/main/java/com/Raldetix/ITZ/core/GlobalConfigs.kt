/*
 * Holds process-wide mutable settings and resolves the HTTP and WebSocket base addresses,
 * preferring server-supplied urlBeans lists and falling back to built-in defaults.
 */
package com.Raldetix.ITZ.core

import com.Raldetix.ITZ.core.data.AppConfig
import com.Raldetix.ITZ.core.data.UrlBeans

/**
 * 全局变量设置
 */
object GlobalConfigs {
    var IS_AGREEMENT_PRIVACY = true

    // 避免重复弹窗
    var LAUNCH_PRIVACY_SHOW = false
    /**
     * 接口动用域名
     */

    val apiList: List<String> = arrayListOf(
        "https://api1.backend.example",
        "https://api2.backend.example",
        "https://api3.backend.example",
        "https://api4.backend.example"
    )


    /**
     * Uses urlBeans.api when it is non-empty and its entry is non-null; otherwise it uses apiList,
     * where an index past the end becomes 0, e.g. urlIndex 6 gives the first of the four defaults.
     */
    fun getBaseUrl(urlIndex: Int = 0): String = urlBeans?.api.takeUnless {
        it.isNullOrEmpty()
    }?.run {
        this[urlIndex] ?: apiList.run { get(if (urlIndex >= size) 0 else urlIndex) }
    } ?: apiList[if (urlIndex >= apiList.size) 0 else urlIndex]


    const val MMKV_KEY_OF_TICKET = "MMKV_KEY_OF_TICKET"

    /**
     * 接口地址
     */
    var urlBeans: UrlBeans? = null


    /**
     * 连接WebSocket服务器地址
     */
    private const val WEB_SOCKET_HOST = "ws://xx.com/ws/connect"

    /**
     * A null or empty advance list, or a null entry at the index, yields WEB_SOCKET_HOST.
     */
    fun getSocketUrl(urlIndex: Int = 0): String = urlBeans?.advance.takeUnless {
        it.isNullOrEmpty()
    }?.run {
        this[urlIndex] ?: WEB_SOCKET_HOST
    } ?: WEB_SOCKET_HOST

    var chatSocketToken: String? = null
    var appConfig: AppConfig? = null
    const val HTTP_TIME_OUT = 30L

    /**
     * 聊天广播
     */
    const val CHAT_ACTION_NAME = "com.erixbp.iywnu.npkacusagfh.content"
}
