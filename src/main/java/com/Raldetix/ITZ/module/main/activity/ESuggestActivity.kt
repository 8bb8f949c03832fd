/*
 * Shows a screen with a configured toolbar and a confirm button whose only effect is to close the
 * activity, with taps less than a second apart ignored.
 */
package com.Raldetix.ITZ.module.main.activity

import android.os.Bundle

import androidx.core.content.ContextCompat

import com.Raldetix.ITZ.base.core.CoreActivity
import com.Raldetix.ITZ.module.R
import com.Raldetix.ui.component.widget.FunnyButton
import com.Raldetix.ui.component.widget.FunnyToolBar
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/mine/suggest")
class ESuggestActivity : CoreActivity(R.layout.activity_e_suggest) {


    override fun isImmersion() = true
    override fun initObserver() {}

    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        disableRefreshLayout()

        findViewById<FunnyToolBar>(R.id.tool_suggest)
            .Builder()
            .apply {
                setTitle("意见反馈")
                setBackArrowResource(com.Raldetix.ITZ.base.R.mipmap.ic_arrow_back)
                setBackgroundColor(ContextCompat.getColor(this@ESuggestActivity, R.color.white))
                setTitleColor(ContextCompat.getColor(this@ESuggestActivity, R.color.black))
            }
            .build()

        // Lives in the listener's closure and starts at 0, so the first tap always passes the time
        // check below.
        var lastClickTime = 0L
        findViewById<FunnyButton>(R.id.btn_confirm).setOnClickListener {
            // With a tap at 5000 ms accepted, a tap at 5600 ms is dropped because 600 is not above
            // 1000.
            if (System.currentTimeMillis() - lastClickTime > 1000) {
                lastClickTime = System.currentTimeMillis()
                finish()
            }
        }
    }
}
