/*
 * Notification data handed to the notify callbacks of KPushMessageReceiver, with Gson field names
 * fixed by SerializedName. Only context and notificationExtras may be null.
 */
package com.Raldetix.ITZ.base.push

import android.content.Context
import com.google.gson.annotations.SerializedName

data class KNotificationMessage (
    var context: Context?,
    @SerializedName("messageId")
    var messageId: String,
    @SerializedName("notificationContent")
    var notificationContent: String,
    @SerializedName("notificationTitle")
    var notificationTitle: String,


    @SerializedName("notificationExtras")
    var notificationExtras: String?,
    @SerializedName("notificationBuilderId")
    var notificationBuilderId: Int,
    @SerializedName("notificationId")
    var notificationId: Int,
    @SerializedName("appId")
    var appId: String

)
