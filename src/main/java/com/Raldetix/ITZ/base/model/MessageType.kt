/*
 * Message categories that pair a server key with a Chinese display title. getTitle matches the key
 * exactly and returns an empty string for a null or unknown key.
 */
package com.Raldetix.ITZ.base.model

enum class MessageType(val key: String, val title: String) {
    AFTERSALES_SYSTEM("AFTERSALES_SYSTEM", "系统消息"),
    AFTERSALES_APPOINTMENT("AFTERSALES_APPOINTMENT", "预约消息"),
    AFTERSALES_RESCUE("AFTERSALES_RESCUE", "救援消息")
    ;

    companion object {
        fun getTitle(key: String?): String {
            return arrayOf(
                AFTERSALES_SYSTEM,
                AFTERSALES_APPOINTMENT,
                AFTERSALES_RESCUE,
            ).find { it.key == key }?.let { it.title } ?: ""
        }
    }
}
