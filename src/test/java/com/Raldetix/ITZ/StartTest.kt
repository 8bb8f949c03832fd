/*
 * Runs SplashActivity under Robolectric against the MockWebServer backend that useBackend puts in
 * the cached address list, and checks where the splash sends the user. With no consent stored, the
 * test waits for a dialog, expects the backend url to still be the only api address, taps the
 * positive button, and expects LoginActivity and a stored consent flag. With consent and a type-2
 * phone stored, it expects MainNormalActivity and no dialog. It then caches only unreachable hosts
 * and waits for the network-error toast.
 */
package com.Raldetix.ITZ

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.Raldetix.ITZ.core.GlobalConfigs
import com.Raldetix.ITZ.module.main.activity.LoginActivity
import com.Raldetix.ITZ.module.main.activity.SplashActivity
import com.Raldetix.ITZ.module.main.activity.normal.MainNormalActivity
import com.Raldetix.ITZ.core.data.UrlBeans
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun `splash fetches the config, asks for privacy consent once and routes a new user to login`() {
        useBackend()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var dialog: DialogFragment? = null
        // The fragment list is read again on every looper pass, since the dialog may appear only
        // after some passes; the last match is kept for the tap.
        waitFor { dialog = splash.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull(); dialog != null }
        assertEquals(listOf(backend.url), GlobalConfigs.urlBeans?.api)
        dialog!!.requireDialog().findViewById<TextView>(com.Raldetix.ui.component.R.id.funny_alert_dialog_positive_button).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals(true, splash.preferences.getBoolean("key_private_policy", false))
    }

    @Test
    fun `a returning product account goes straight home, and with no reachable host the network error shows`() {
        useBackend("13800000002", 2)
        app.getSharedPreferences("splash_sp_cache", 0).edit().putBoolean("key_private_policy", true).commit()
        val agreed = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MainNormalActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(agreed.supportFragmentManager.fragments.none { it is DialogFragment })

        // Ports 1 and 2 on loopback normally have no listener, so each listed address is expected
        // to fail.
        Hawk.put("BACK_COM", UrlBeans().apply { api = listOf("http://127.0.0.1:1", "http://127.0.0.1:2") })
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitFor { latestToast() == "网络开小差了，请检查你的网络是否连接" }
    }
}
