/*
 * Push-service contract covering setup, consent, registration ID, setting and removing an alias,
 * and clearing notifications.
 */
package com.Raldetix.ITZ.base.push

import android.content.Context

interface IKPush {

    fun init(ctx: Context, isDebugMode: Boolean)

    fun setAlias(ctx: Context, alias: String)

    fun agreeAuth(ctx: Context, auth: Boolean)

    fun getRegistrationID(ctx: Context): String

    fun deleteAlias(ctx: Context)

    fun clearAllNotifications(ctx: Context)


}
