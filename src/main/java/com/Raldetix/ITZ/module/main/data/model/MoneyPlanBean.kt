/*
 * Parcelable money plan with a type, title, start and end dates, per-period amount and total.
 */
package com.Raldetix.ITZ.module.main.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MoneyPlanBean(
    var type: Int,
    var title: String,
    var startDate: String,
    var endDate: String,
    var eachMoney: Int, //周期，每一期的金额
    var totalMoney: Int //总金额

):Parcelable
