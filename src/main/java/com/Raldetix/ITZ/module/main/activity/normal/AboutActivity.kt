/*
 * Shows the about screen: the app version, a toolbar titled "关于我们", and two rows that open the
 * service agreement and privacy policy. Both rows go to the same "/web/pure" route, passing the
 * URL and title as extras. The URLs are read from GlobalConfigs.appConfig when tapped.
 */
package com.Raldetix.ITZ.module.main.activity.normal

import android.os.Bundle
import com.Raldetix.ITZ.base.core.CoreActivity
import com.Raldetix.ITZ.core.GlobalConfigs
import com.Raldetix.ui.component.extension.clickThrottle
import com.Raldetix.ITZ.core.extensions.getVersionName
import com.Raldetix.ITZ.module.R
import com.Raldetix.ui.component.widget.FunnyToolBar
import com.alibaba.android.arouter.launcher.ARouter
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 关于我们--Activity
 */
@Route(path = "/mine/about")
class AboutActivity : CoreActivity(R.layout.activity_about) {
    /**
     * These getters call findViewById on every access, so they only work once the layout is set,
     * as it is by the time initView runs.
     */
    private val version get() = findViewById<TextView>(R.id.version)
    private val user_pro get() = findViewById<View>(R.id.user_pro)
    private val pra_pro get() = findViewById<View>(R.id.pra_pro)

    override fun initView(savedInstanceState: Bundle?) {
        version.text = getVersionName(this)

        ///////////自定义的标题栏///////////////
        val toolBar = findViewById<FunnyToolBar>(R.id.tool_about)
        toolBar.Builder().apply {
            setTitle("关于我们")
            build()
        }


        user_pro.clickThrottle {
            // If appConfig is null, the URL extra is passed as null. The title comes from a string
            // resource.
            ARouter.getInstance().build("/web/pure")
                .withString("key_extra_web_url", GlobalConfigs.appConfig?.REGISTER_PROTOCOL)
                .withString("key_extra_web_title", getString(R.string.string_service_agreement_hint))
                .navigation()
        }


        pra_pro.clickThrottle {
            ARouter.getInstance().build("/web/pure")
                .withString("key_extra_web_url", GlobalConfigs.appConfig?.PRIVACY_PROTOCOL)
                .withString("key_extra_web_title", getString(R.string.string_agreement_privacy_hint))
                .navigation()
        }
    }

    override fun initObserver() {

    }

    override fun initData() {

    }

}
