/*
 * Holds the user's "mine" tab: three rows open profile editing, feedback and settings paths, the
 * current user's phone is shown once in initData, and two money totals are rebuilt from the plan
 * list on every resume.
 */
package com.Raldetix.ITZ.module.main.fragments

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.Raldetix.ITZ.base.arouter.navigation
import com.Raldetix.ITZ.base.core.CoreFragment
import com.Raldetix.ITZ.module.R
import com.Raldetix.ITZ.module.main.data.model.currentUserInfo
import com.Raldetix.ITZ.module.main.data.model.getPlanList

class HomeMineFragment : CoreFragment() {
    override val layoutId = R.layout.fragment_home_mine

    companion object {
        fun newInstance() = HomeMineFragment()
    }


    override fun initView(savedInstanceState: Bundle?) {
        // Each entry ignores repeated clicks within one second
        var profileClickTime = 0L
        requireView().findViewById<LinearLayout>(R.id.ll_user_profile).setOnClickListener {
            // Each timestamp starts at 0 and lives in its own listener's closure, so the first tap
            // always passes and each row is throttled separately.
            if (System.currentTimeMillis() - profileClickTime > 1000L) {
                profileClickTime = System.currentTimeMillis()
                "/mine/edit_profile".navigation()
            }
        }
        var feedBackClickTime = 0L
        requireView().findViewById<LinearLayout>(R.id.ll_feed_back).setOnClickListener {
            if (System.currentTimeMillis() - feedBackClickTime > 1000L) {
                feedBackClickTime = System.currentTimeMillis()
                "/mine/suggest".navigation()
            }
        }
        var settingClickTime = 0L
        requireView().findViewById<LinearLayout>(R.id.ll_user_setting).setOnClickListener {
            if (System.currentTimeMillis() - settingClickTime > 1000L) {
                settingClickTime = System.currentTimeMillis()
                "/mine/setting".navigation()
            }
        }
    }

    override fun initData() {
        // A null currentUserInfo sets null text, which TextView shows as empty.
        requireView().findViewById<TextView>(R.id.tv_user_phone).text = currentUserInfo?.phone
    }

    override fun onResume() {
        super.onResume()
        // Totals start at zero, so an empty plan list shows 0 for both.
        var totalMoney = 0
        var savedMoney = 0
        // Two plans with totalMoney 100 and 200 and eachMoney 10 and 20 give 300 and 30; each
        // plan's eachMoney is added once.
        getPlanList().forEach {
            totalMoney += it.totalMoney
            savedMoney += it.eachMoney
        }
        requireView().findViewById<TextView>(R.id.tv_money_total).text = totalMoney.toString()
        requireView().findViewById<TextView>(R.id.tv_saved_money).text = savedMoney.toString()
    }

    override fun onLazyInit() {
    }

    override fun initObserver() {

    }
}
