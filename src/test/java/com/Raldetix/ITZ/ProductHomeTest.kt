/*
 * Robolectric tests for the product home used by accounts of type 2. They cover the product list
 * with host fallback, the product WebView page and its single visit report, the mine tab, the
 * about and web pages, logout, and how a -405 answer ends the session. Before each test the
 * backend is set for this phone and type, and app.retrofit is created, so the client is made
 * before any test changes GlobalConfigs.urlBeans.
 */
package com.Raldetix.ITZ

import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.Raldetix.ITZ.core.GlobalConfigs
import com.Raldetix.ITZ.core.data.UrlBeans
import com.Raldetix.ITZ.module.R
import com.Raldetix.ITZ.module.main.activity.LoginActivity
import com.Raldetix.ITZ.module.main.activity.WebActivity
import com.Raldetix.ITZ.module.main.activity.normal.AboutActivity
import com.Raldetix.ITZ.module.main.activity.normal.MainNormalActivity
import com.Raldetix.ITZ.module.main.activity.normal.ProActivity
import com.Raldetix.ITZ.module.main.fragments.normal.NormalMineFragment
import com.Raldetix.ITZ.module.main.fragments.normal.NormalSuggestFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProductHomeTest {
    private val phone = "13800000002"

    @Before
    fun loggedIn() {
        // The 2 here is the mobileType that the product list request is later checked to send.
        useBackend(phone, 2)
        app.retrofit // the app's client keeps the base url it is first made with
    }

    /**
     * Counts the adapter's rows in the home product list inside the given view. It fails with a
     * null error if the view or its adapter is missing.
     */
    private fun rows(view: View?) = view!!.findViewById<RecyclerView>(R.id.recycler_home_pro).adapter!!.itemCount

    @Test
    fun `the product list falls back to the next host and its rows open the product page`() {
        // The first host is a local port with nothing listening, so the list can only load if the
        // request falls back to backend.url, the second entry.
        GlobalConfigs.urlBeans = UrlBeans().apply { api = listOf("http://127.0.0.1:1", backend.url) }
        val home = Robolectric.buildActivity(MainNormalActivity::class.java).setup().get()
        val list = home.findViewById<View>(R.id.fragment_container_view)
        waitFor { rows(list) == 2 }
        // The last productList request is checked, so the phone and mobileType it carried can be
        // asserted.
        val request = backend.requests.last { it.path!!.startsWith("/app/product/productList") }
        assertEquals(phone, request.requestUrl!!.queryParameter("phone"))
        assertEquals("2", request.requestUrl!!.queryParameter("mobileType"))
        val recycler = list.findViewById<RecyclerView>(R.id.recycler_home_pro)
        // The recycler is given a size and laid out, so its first row exists as a child view that
        // can be clicked.
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
        assertEquals("Quick Loan", recycler.getChildAt(0).findViewById<TextView>(R.id.tv_pro_name).text.toString())
        recycler.getChildAt(0).performClick()
        val product = shadowOf(app).nextStartedActivity
        assertEquals(ProActivity::class.java.name, product.component?.className)
        // Tapping a row opens ProActivity with the row's url and product id as extras.
        assertEquals("https://products.backend.example/quick", product.getStringExtra("url"))
        assertEquals(1, product.getIntExtra("product_id", 0))

        // Switching to the menu_live tab and idling the main looper shows NormalSuggestFragment,
        // which also loads two rows.
        home.findViewById<BottomNavigationView>(R.id.main_tab).selectedItemId = R.id.menu_live
        shadowOf(Looper.getMainLooper()).idle()
        val suggest = home.supportFragmentManager.fragments.filterIsInstance<NormalSuggestFragment>().single()
        waitFor { rows(suggest.view) == 2 }
    }

    @Test
    fun `the product page loads its url and reports the visit once`() {
        // ProActivity reads the url, product_id and title extras. The url points at the test
        // backend so the page can load.
        val intent = Intent(app, ProActivity::class.java).putExtra("url", "${backend.url}/quick")
            .putExtra("product_id", 7).putExtra("title", "Quick Loan")
        val page = Robolectric.buildActivity(ProActivity::class.java, intent).setup().get()
        val web = page.findViewById<WebView>(R.id.webview)
        assertEquals("${backend.url}/quick", shadowOf(web).lastLoadedUrl)
        // The page's WebView allows mixed content in compatibility mode and turns off multiple
        // windows.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.settings.mixedContentMode)
        assertFalse(web.settings.supportMultipleWindows())
        // Opening the page copies the account phone to the clipboard and marks the clip as
        // sensitive.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(phone, clip.getItemAt(0).text.toString())
        assertTrue(clip.description.extras!!.getBoolean(ClipDescription.EXTRA_IS_SENSITIVE))
        // The page-finished callback is fired twice, but the backend must count only one visit for
        // product 7.
        repeat(2) { shadowOf(web).webViewClient.onPageFinished(web, "${backend.url}/quick") }
        waitFor { backend.visits["7"]?.get() == 1 }
        // The extra wait gives a late second report time to reach the backend before the count is
        // checked again.
        Thread.sleep(300)
        assertEquals(1, backend.visits["7"]?.get())
        // Pressing the refresh button reloads the same url.
        page.findViewById<View>(R.id.bt_ref).performClick()
        assertEquals("${backend.url}/quick", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun `mine shows the phone and about, the web page shows its extras, and logout returns to login`() {
        val home = Robolectric.buildActivity(MainNormalActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.main_tab).selectedItemId = R.id.menu_mine
        shadowOf(Looper.getMainLooper()).idle()
        // requireView fails if the mine fragment has no view yet, which is why the looper is idled
        // first.
        val mine = home.supportFragmentManager.fragments.filterIsInstance<NormalMineFragment>().single().requireView()
        assertEquals(phone, mine.findViewById<TextView>(R.id.tv_mine_phone).text.toString())
        mine.findViewById<View>(R.id.view_about_us).performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The about page shows version 1.0.0 and sets the shared toolbar title.
        assertEquals("1.0.0", about.findViewById<TextView>(R.id.version).text.toString())
        assertEquals("关于我们", about.findViewById<TextView>(com.Raldetix.ui.component.R.id.funny_toolbar_title).text.toString())

        // WebActivity takes its title and url from the key_extra_web_title and key_extra_web_url
        // extras.
        val webIntent = Intent(app, WebActivity::class.java).putExtra("key_extra_web_title", "用户协议")
            .putExtra("key_extra_web_url", "${backend.url}/protocol/register")
        val web = Robolectric.buildActivity(WebActivity::class.java, webIntent).setup().get()
        assertEquals("用户协议", web.findViewById<TextView>(com.Raldetix.ui.component.R.id.funny_toolbar_title).text.toString())
        assertEquals("${backend.url}/protocol/register", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)

        // Logout clears the stored phone, finishes the home screen and starts LoginActivity.
        mine.findViewById<View>(R.id.view_login_out).performClick()
        assertEquals("", MMKV.defaultMMKV().getString("MMKV_KEY_OF_PHONE", ""))
        assertTrue(home.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun `a call answered -405 ends the session, closes every screen and opens login`() {
        // A ticket is stored first, so the test can show that the -405 answer clears it.
        MMKV.defaultMMKV().putString("MMKV_KEY_OF_TICKET", "token")
        val home = Robolectric.buildActivity(MainNormalActivity::class.java).setup().get()
        // The first product list load has to finish before the phone is marked expired, so that
        // only the refresh gets the -405 answer.
        waitFor { backend.requests.any { it.path!!.startsWith("/app/product/productList") } }
        // From here on the backend answers requests for this phone with -405.
        backend.expired += phone
        try {
            // pull to refresh
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .get(home.getSwipeLayout()) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            // The session-end handling finishes the home screen asynchronously, so the test waits
            // for it before checking the ticket and the next screen.
            waitFor { home.isFinishing }
            assertEquals("", MMKV.defaultMMKV().getString("MMKV_KEY_OF_TICKET", ""))
            assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
            waitFor { latestToast() == "您的登录状态已失效，请重新登录" }
        } finally {
            // The expiry is removed even if an assertion fails.
            backend.expired -= phone
        }
    }
}
