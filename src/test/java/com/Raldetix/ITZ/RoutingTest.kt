/*
 * A Robolectric test that String.navigation sends each route path to its screen and passes along
 * the extras that its builder block sets.
 */
package com.Raldetix.ITZ

import com.Raldetix.ITZ.base.arouter.navigation
import com.Raldetix.ITZ.module.main.activity.PlanActivity
import com.Raldetix.ITZ.module.main.activity.SettingActivity
import com.Raldetix.ITZ.module.main.activity.WebActivity
import com.Raldetix.ITZ.module.main.activity.normal.ProActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoutingTest {

    @Test
    fun `each path opens its screen with the extras given`() {
        mapOf(
            "/mine/setting" to SettingActivity::class.java,
            "/bill/plan" to PlanActivity::class.java,
            "/web/pure" to WebActivity::class.java,
            "/web/pro_detail" to ProActivity::class.java,
        ).forEach { (path, screen) ->
            path.navigation { withInt("KEY_EXTRA_TYPE", 52) }
            val intent = shadowOf(app).nextStartedActivity
            // The path serves as the assertion message, so a failure names the route that opened
            // the wrong screen.
            assertEquals(path, screen.name, intent?.component?.className)
            assertEquals(52, intent.getIntExtra("KEY_EXTRA_TYPE", 0))
        }
    }
}
