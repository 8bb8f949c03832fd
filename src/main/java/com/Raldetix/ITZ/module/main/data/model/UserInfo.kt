/*
 * Parcelable user record whose phone, mobile type and token all default to null.
 */
package com.Raldetix.ITZ.module.main.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserInfo(
    var phone: String? = null,
    var mobileType: Int? = null,
    var token: String? = null
):Parcelable
