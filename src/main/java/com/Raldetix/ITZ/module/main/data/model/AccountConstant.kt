/*
 * Holds the signed-in user in memory, in LiveData and as JSON in MMKV, plus a Hawk-backed money
 * plan list cached in memory; accountConstantInit restores the user at startup and clear wipes it.
 */
package com.Raldetix.ITZ.module.main.data.model

import androidx.lifecycle.MutableLiveData
import com.Raldetix.ITZ.core.utils.gson.getLocalGson
import com.Raldetix.ITZ.core.utils.gson.toJson
import com.orhanobut.hawk.Hawk
import com.tencent.mmkv.MMKV

const val MMKV_KEY_OF_PHONE = "MMKV_KEY_OF_PHONE"
const val MMKV_KEY_OF_TYPE = "MMKV_KEY_OF_TYPE"

private const val MMKV_KEY_OF_USER_INFO = "MMKV_KEY_OF_USER_INFO"

/**
 * Setting null writes nothing, so old JSON stays until clear removes it; the LiveData write uses
 * setValue, which requires the main thread.
 */
var currentUserInfo: UserInfo? = null
    set(value) {
        field = value
        userInfoLiveData.value = value
        kotlin.runCatching {
            val json = value?.toJson()
            if (!json.isNullOrBlank()) {
                MMKV.defaultMMKV().putString(MMKV_KEY_OF_USER_INFO, json).apply()
            }
        }
    }

val userInfoLiveData = MutableLiveData<UserInfo>()

fun clear() {
    MMKV.defaultMMKV().removeValueForKey("MMKV_KEY_OF_TICKET")
    currentUserInfo = null
    MMKV.defaultMMKV().removeValueForKey(MMKV_KEY_OF_USER_INFO)
}

fun accountConstantInit() {
    kotlin.runCatching {
        val jsonStr = MMKV.defaultMMKV().getString(MMKV_KEY_OF_USER_INFO, "")
        if (!jsonStr.isNullOrBlank()) {
            // Unparseable JSON returns early and leaves currentUserInfo unchanged.
            val userInfo = kotlin.runCatching {
                getLocalGson().fromJson(jsonStr, UserInfo::class.java)
            }.getOrNull() ?: return
            currentUserInfo = userInfo
        }
    }
}

private var planList: ArrayList<MoneyPlanBean>? = null

/**
 * Loads once and returns the cached list itself, so caller edits change the cache but are saved
 * only when addPlan runs.
 */
fun getPlanList(): ArrayList<MoneyPlanBean> {
    if (planList == null) {
        planList = Hawk.get("plan_list")
        if (planList == null) planList = arrayListOf()
    }
    return planList ?: arrayListOf()
}

fun addPlan(planBean: MoneyPlanBean) {
    // Called before getPlanList, this first reads the stored plans, so none is overwritten.
    if (planList == null) getPlanList()
    // The newest plan goes first, then the whole list is written back.
    planList?.add(0,planBean)
    Hawk.put("plan_list",planList)
}
