/*
 * Shows one product's web page in a WebView, using the url, product_id, amountType and title
 * passed in the launching Intent. initView first puts the stored phone on the clipboard and
 * installs the WebView settings and clients, then reads the extras, titles the toolbar and loads
 * the url. The page is loaded only after the WebView is set up. The first onPageFinished hides the
 * progress bar and reports one page view through ProViewModel, guarded by isLoaded. When the
 * global config's VIDEOTAPE is "1", the window is marked secure.
 */
package com.Raldetix.ITZ.module.main.activity.normal

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import com.Raldetix.ITZ.base.core.CoreActivity
import com.Raldetix.ITZ.core.GlobalConfigs
import com.Raldetix.ITZ.module.R
import com.Raldetix.ITZ.module.main.viewmodel.ProViewModel
import com.tencent.mmkv.MMKV
import android.widget.ProgressBar
import com.Raldetix.ui.component.widget.FunnyToolBar
import java.util.HashMap
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 商品界面
 * */
@Route(path = "/web/pro_detail")
class ProActivity : CoreActivity(R.layout.activity_pro) {
    private val TAG = "NewHomeActivity"
    /**
     * Each of these getters runs findViewById on every access instead of caching the view.
     */
    private val bt_ref get() = findViewById<View>(R.id.bt_ref)
    private val tool_web get() = findViewById<FunnyToolBar>(R.id.tool_web)
    private val webview get() = findViewById<WebView>(R.id.webview)
    private val ll_nonet get() = findViewById<View>(R.id.ll_nonet)
    private val ll_web get() = findViewById<View>(R.id.ll_web)
    private val progressBar get() = findViewById<ProgressBar>(R.id.progressBar)
    private var url: String? = null
    private var index: String? = null
    private var vid: String? = null
    /**
     * 0 is the default when the extra is absent, and censusUV then skips the upload.
     */
    private var product_id = 0
    var amountType = 0
    private val urls: MutableList<String> = ArrayList()
    private val mViewModel by viewModels<ProViewModel>()
    /**
     * Set on the first finished page, so later redirects, in-page navigation or refreshes don't
     * hide the progress bar or upload again.
     */
    private var isLoaded = false
    /**
     * Read once from the default MMKV store on first use, falling back to an empty string when the
     * key is missing.
     */
    private val phone: String? by lazy { MMKV.defaultMMKV().getString("MMKV_KEY_OF_PHONE", "") }
    private val mobileType: Int by lazy { MMKV.defaultMMKV().getInt("MMKV_KEY_OF_TYPE", 1) }
    override fun initView(savedInstanceState: Bundle?) {
        // The phone is marked sensitive, so the system keeps it out of clipboard previews.
        (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
            ClipData.newPlainText(
                "url", phone
            ).apply { description.extras = PersistableBundle().apply { putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true) } }
        )
        checkNet()
        // The settings and clients must be in place before getUrl below, so the first load already
        // goes through them.
        initWebSetting()
        // 点击间隔小于1秒时忽略
        var lastClickTime = 0L
        // lastClickTime lives in initView and is captured by the lambda: a tap at T loads, a tap
        // at T+800 ms is ignored, and one at T+1001 ms loads again.
        bt_ref.setOnClickListener {
            if (System.currentTimeMillis() - lastClickTime > 1000L) {
                lastClickTime = System.currentTimeMillis()
                getUrl()
            }
        }
        url = intent.getStringExtra("url")
        index = intent.getStringExtra("index")
        vid = intent.getStringExtra("vid")
        product_id = intent.getIntExtra("product_id", 0)
        amountType = intent.getIntExtra("amountType", 0)
        val productTitle = intent.getStringExtra("title")
        tool_web.Builder().apply {
            setTitle(getString(R.string.app_name) + "-" + productTitle)
            build()
        }
        getUrl()
        val appConfig = GlobalConfigs.appConfig
        // FLAG_SECURE keeps the window out of screenshots and screen recordings, and is applied
        // only when the config exists and VIDEOTAPE equals "1".
        if (appConfig?.VIDEOTAPE == "1") {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }


    /**
     * Sends the phone (empty when null) and the product id as a string, for example 42 becomes
     * "42". It is skipped when url is empty or product_id is 0.
     */
    private fun censusUV() {
        if (!TextUtils.isEmpty(url) && product_id != 0) {
            mViewModel.uploadUV(HashMap<String, String>().apply {
                put("phone", phone ?: "")
                put("productId", "" + product_id)
            })
        }
    }


    /**
     * Reloads the url from the Intent rather than the current page, so refresh returns to the
     * starting page.
     */
    internal fun getUrl() {
        webview.loadUrl(url!!)
    }

    override fun initObserver() {

    }

    override fun initData() {

    }


    /**
     * webView设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSetting() {
        webview.settings?.apply {
            loadWithOverviewMode = false
            saveFormData = true
            setSupportZoom(true) // 页面是否可缩放
            builtInZoomControls = true // 使用内置缩放
            displayZoomControls = false
            cacheMode = (WebSettings.LOAD_DEFAULT)// 缓存模式
            useWideViewPort = true
            // setInitialScale(100) starts the page at 100% scale, alongside the wide viewport.
            webview.setInitialScale(100)
            javaScriptEnabled = true //支持js交互
            blockNetworkImage = false   // 是否阻塞下载网络图片
            domStorageEnabled = true
            // Without multiple windows, window.open and target=_blank links load in this WebView.
            setSupportMultipleWindows(false)
            allowContentAccess = true
            javaScriptCanOpenWindowsAutomatically = true//js自动打开窗口
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets an https page load some http sub-resources instead of blocking all of them.
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            /*文字缩放比例*/
            setTextZoom(100)
        }
        webview.webChromeClient = WebChromeClient()
        webview.webViewClient = object : WebViewClient() {
            override fun onPageStarted(
                webview: WebView?, url: String?,
                bitmap: Bitmap?
            ) {
                super.onPageStarted(webview, url, bitmap)
            }

            // Every navigation is loaded in this same WebView and true is returned, so links never
            // leave for another app.
            override fun shouldOverrideUrlLoading(
                webView: WebView?,
                url: String?
            ): Boolean {
                webView?.loadUrl(url!!)
                return true
            }

            override fun onReceivedSslError(
                webView: WebView?,
                sslErrorHandler: SslErrorHandler?,
                sslError: SslError?
            ) {
                // cancel() stops loading the resource whose certificate failed, instead of
                // proceeding.
                sslErrorHandler?.cancel()
            }

            override fun onPageFinished(webview: WebView?, url: String?) {
                super.onPageFinished(webview, url)
                // Every finished page swaps in the web layout, even after the first load.
                ll_nonet.visibility = View.GONE
                ll_web.visibility = View.VISIBLE
                if (!isLoaded) {
                    isLoaded = true
                    progressBar.visibility = View.GONE
                    censusUV()
                }
            }
        }
        // Downloads are handed to another app as a browsable ACTION_VIEW of the download url
        // instead of being saved here.
        webview.setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = Uri.parse(url)
            // No app to open the link leaves the page as it is.
            runCatching { startActivity(intent) }
        })
    }


    /**
     * 隐藏无网络布局，显示网页布局
     */
    private fun checkNet() {
        // No network test happens here: it sets the same visibility that onPageFinished sets.
        ll_nonet.visibility = View.GONE
        ll_web.visibility = View.VISIBLE
    }

}
