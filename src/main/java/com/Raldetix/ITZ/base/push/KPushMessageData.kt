/*
 * Resource ID and type pair, both optional and null by default.
 */
package com.Raldetix.ITZ.base.push

data class KPushMessageData (
    val resourceId: String? = null,
    val type: String? = null
)
