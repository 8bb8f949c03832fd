/*
 * Parcelable amount with its date, both optional and null by default.
 */
package com.Raldetix.ITZ.module.main.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MoneyPlanDetailBean(
    var money: Int? = null,
    var date: String? = null
):Parcelable
