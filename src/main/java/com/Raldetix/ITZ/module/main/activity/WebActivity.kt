/*
 * Screen that sets its toolbar title from the title extra in initView and loads the URL extra into
 * its WebView in initData.
 */
package com.Raldetix.ITZ.module.main.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.Raldetix.ITZ.base.arouter.ARouters
import com.Raldetix.ITZ.base.core.CoreActivity
import com.Raldetix.ITZ.module.R
import com.Raldetix.ui.component.widget.FunnyToolBar
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 网页: shows the page of key_extra_web_url under the title of key_extra_web_title.
 */
@Route(path = ARouters.Web.PURE)
class WebActivity : CoreActivity(R.layout.activity_pure_web) {

    override fun initView(savedInstanceState: Bundle?) {
        disableRefreshLayout()
        findViewById<FunnyToolBar>(R.id.toolbar_web).Builder().apply {
            setTitle(intent.getStringExtra(ARouters.Web.ExtraKeys.KEY_EXTRA_WEB_TITLE))
            build()
        }
        findViewById<WebView>(R.id.web_view).apply {
            // Scripts on the loaded pages are allowed to run.
            settings.javaScriptEnabled = true
            // With a WebViewClient set, links open inside this WebView rather than in another app.
            webViewClient = WebViewClient()
        }
    }

    override fun initObserver() {
    }

    override fun initData() {
        // Without a URL extra nothing is loaded.
        intent.getStringExtra(ARouters.Web.ExtraKeys.KEY_EXTRA_WEB_URL)?.let {
            findViewById<WebView>(R.id.web_view).loadUrl(it)
        }
    }
}
