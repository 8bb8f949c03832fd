/*
 * Pass-through push message given to onMessageArrived. Each field is declared as a non-null
 * String, and Gson takes its JSON name from SerializedName.
 */
package com.Raldetix.ITZ.base.push

import com.google.gson.annotations.SerializedName

data class KPushMessage (
    @SerializedName("messageId")
    var messageId: String,
    @SerializedName("extra")
    var extra: String,
    @SerializedName("message")
    var message: String,
    @SerializedName("contentType")
    var contentType: String,
    @SerializedName("title")
    var title: String,
    @SerializedName("senderId")
    var senderId: String,
    @SerializedName("appId")
    var appId: String
)
