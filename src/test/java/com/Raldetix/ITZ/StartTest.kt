package com.Raldetix.ITZ

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.Raldetix.ITZ.core.GlobalConfigs
import com.Raldetix.ITZ.module.main.activity.LoginActivity
import com.Raldetix.ITZ.module.main.activity.SplashActivity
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
        waitFor { dialog = splash.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull(); dialog != null }
        assertEquals(listOf(backend.url), GlobalConfigs.urlBeans?.api)
        dialog!!.requireDialog().findViewById<TextView>(com.Raldetix.ui.component.R.id.funny_alert_dialog_positive_button).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals(true, splash.preferences.getBoolean("key_private_policy", false))
    }
}
