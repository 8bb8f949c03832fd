/*
 * Shows the current user's profile screen: initView sets up the toolbar, and initData copies the
 * phone number from the shared currentUserInfo into a text view. LoginActivity fills
 * currentUserInfo after a successful sign-in, and no observers are registered here.
 */
package com.Raldetix.ITZ.module.main.activity

import android.os.Bundle
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.Raldetix.ITZ.base.core.CoreActivity
import com.Raldetix.ITZ.module.R
import com.Raldetix.ITZ.module.main.data.model.currentUserInfo
import com.Raldetix.ui.component.widget.FunnyToolBar
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/mine/edit_profile")
class ExamineProfileActivity : CoreActivity(R.layout.activity_examine_profile) {


    override fun isImmersion() = true
    override fun initView(savedInstanceState: Bundle?) {
        disableRefreshLayout()
        findViewById<FunnyToolBar>(R.id.tool_profile)
            .Builder()
            .apply {
                setTitle("个人资料")
                setBackArrowResource(com.Raldetix.ITZ.base.R.mipmap.ic_arrow_back)
                setBackgroundColor(ContextCompat.getColor(this@ExamineProfileActivity, R.color.white))
                setTitleColor(ContextCompat.getColor(this@ExamineProfileActivity, R.color.black))
            }
            .build()
    }

    override fun initData() {
        // When no user is stored, the safe call yields null, and a TextView given null text shows
        // nothing.
        findViewById<TextView>(R.id.tv_user_phone).text = currentUserInfo?.phone
    }

    override fun initObserver() {


    }
}
