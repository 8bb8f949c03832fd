/*
 * Shows the account-cancellation request screen with a confirm button and a back button.
 * Confirming shows a progress indicator for one second inside a ui coroutine, then closes the
 * screen and shows a notice that the request was made. The back button only closes the screen.
 * Both buttons ignore clicks within 1000 ms of the last accepted one.
 */
package com.Raldetix.ITZ.module.main.activity

import android.os.Bundle
import android.view.WindowManager

import com.Raldetix.ITZ.base.core.CoreActivity
import com.Raldetix.ITZ.core.GlobalConfigs
import com.Raldetix.ITZ.core.data.ui
import com.Raldetix.ITZ.module.R
import com.Raldetix.ui.component.widget.FunnyButton
import com.Raldetix.ui.component.widget.FunnyToolBar
import com.Raldetix.ui.component.widget.info

import kotlinx.coroutines.delay
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/mine/apply_account")
class ApplyAccountActivity : CoreActivity(R.layout.activity_apply_cancel) {

    override fun initView(savedInstanceState: Bundle?) {
        disableRefreshLayout()

        // 顶部导航栏
        val mBar: FunnyToolBar = findViewById(R.id.tool_cancel)
        mBar.Builder().run {
            setTitle("注销账户")
            build()
        }

        // When the app config's VIDEOTAPE value is "1", FLAG_SECURE keeps the window contents out
        // of screenshots and screen recordings; a null config leaves the flag off.
        if (GlobalConfigs.appConfig?.VIDEOTAPE == "1") {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        var nextClickTime = 0L
        findViewById<FunnyButton>(R.id.btn_next).setOnClickListener {
            if (System.currentTimeMillis() - nextClickTime > 1000) {
                nextClickTime = System.currentTimeMillis()
                showProgress()
                ui {
                    delay(1000)
                    dismissProgress()
                    finish()
                    info("申请注销账号成功，请耐心等待")
                }
            }
        }
        var cancelClickTime = 0L
        findViewById<FunnyButton>(R.id.btn_cancel).setOnClickListener {
            if (System.currentTimeMillis() - cancelClickTime > 1000) {
                cancelClickTime = System.currentTimeMillis()
                finish()
            }
        }
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun initData() {

    }

    override fun initObserver() {

    }
}
