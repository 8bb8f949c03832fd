/*
 * Order kinds with display titles. getOrderType returns the title for an exact key match, or an
 * empty string otherwise.
 */
package com.Raldetix.ITZ.base.model

enum class OrderType(val key: String, val title: String) {
    REPAIR("REPAIR", "维修"),
    MAINTAIN("MAINTAIN", "保养"),
    ;

    companion object {
        fun getOrderType(key: String): String {
            return arrayOf(
                REPAIR,
                MAINTAIN,
            ).find { it.key == key }?.let { it.title } ?: ""
        }
    }
}
