/*
 * Robolectric tests for the savings home used by accounts of type 1. They cover the plan list and
 * totals, plan creation with form checks and the date picker, plan details, persistence through
 * Hawk, and the profile, suggestion, settings, account cancel and logout screens. Before each test
 * the backend and currentUserInfo are set for the same phone. Helpers start activities, count list
 * rows and click buttons in the most recent dialog fragment.
 */
package com.Raldetix.ITZ

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.Raldetix.ITZ.core.GlobalConfigs
import com.Raldetix.ITZ.core.data.AppConfig
import com.Raldetix.ITZ.module.R
import com.Raldetix.ITZ.module.main.activity.AddMoneyPlanActivity
import com.Raldetix.ITZ.module.main.activity.ApplyAccountActivity
import com.Raldetix.ITZ.module.main.activity.ESuggestActivity
import com.Raldetix.ITZ.module.main.activity.ExamineProfileActivity
import com.Raldetix.ITZ.module.main.activity.LoginActivity
import com.Raldetix.ITZ.module.main.activity.MainActivity
import com.Raldetix.ITZ.module.main.activity.MoneyPlanDetailActivity
import com.Raldetix.ITZ.module.main.activity.PlanActivity
import com.Raldetix.ITZ.module.main.activity.SettingActivity
import com.Raldetix.ITZ.module.main.activity.WebActivity
import com.Raldetix.ITZ.module.main.data.model.MoneyPlanBean
import com.Raldetix.ITZ.module.main.data.model.UserInfo
import com.Raldetix.ITZ.module.main.data.model.addPlan
import com.Raldetix.ITZ.module.main.data.model.currentUserInfo
import com.Raldetix.ITZ.module.main.data.model.getPlanList
import com.Raldetix.ITZ.module.main.fragments.HomeMineFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orhanobut.hawk.Hawk
import com.tencent.mmkv.MMKV
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SavingsHomeTest {

    @Before
    fun loggedIn() {
        useBackend("13800000001", 1)
        currentUserInfo = UserInfo("13800000001", 1, "token")
    }

    /**
     * When no intent is given, a plain one for the activity class is used.
     */
    private fun <T : FragmentActivity> start(type: Class<T>, intent: Intent? = null) =
        Robolectric.buildActivity(type, intent ?: Intent(app, type)).setup().get()

    private fun rows(activity: FragmentActivity, id: Int) =
        activity.findViewById<RecyclerView>(id).adapter!!.itemCount

    /**
     * Clicks a view inside the dialog of the last DialogFragment and then idles the main looper,
     * so the click's effects have run before the caller checks them.
     */
    private fun dialogButton(activity: FragmentActivity, id: Int) {
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
            .requireDialog().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `home shows the saved plans and totals, opens each plan type, and the mine tab keeps the phone`() {
        // The plan is added before the home starts, so it is among the plans the home lists.
        addPlan(MoneyPlanBean(52, "旅行", "2026-01-01", "2027-01-01", 10, 520))
        val home = start(MainActivity::class.java)
        val plans = getPlanList()
        // The total shown is the sum of totalMoney over every stored plan, not only the plan added
        // here.
        assertEquals(plans.sumOf { it.totalMoney }.toString(), home.findViewById<TextView>(R.id.tv_money_total).text.toString())
        assertEquals(plans.size, rows(home, R.id.recycler_home_plan))
        // Each plan-type tile opens PlanActivity with its type as KEY_EXTRA_TYPE.
        home.findViewById<View>(R.id.layout_money_52).performClick()
        val plan = shadowOf(app).nextStartedActivity
        assertEquals(PlanActivity::class.java.name, plan.component?.className)
        assertEquals(52, plan.getIntExtra("KEY_EXTRA_TYPE", 0))

        home.findViewById<BottomNavigationView>(R.id.main_tab).selectedItemId = R.id.menu_mine
        shadowOf(Looper.getMainLooper()).idle()
        val mine = home.supportFragmentManager.fragments.filterIsInstance<HomeMineFragment>().single()
        assertTrue(mine.isVisible)
        assertEquals("13800000001", mine.requireView().findViewById<TextView>(R.id.tv_user_phone).text.toString())

        // The first back press leaves the home open, and only the second one finishes it.
        home.onBackPressed()
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun `a new plan is checked, dated by the picker, saved, listed under its type and scheduled`() {
        // The plan list for type 12 is opened first, so the test can check later that the new plan
        // shows up in it without being reopened.
        val planPage = start(PlanActivity::class.java, Intent(app, PlanActivity::class.java).putExtra("KEY_EXTRA_TYPE", 12))
        val before = rows(planPage, R.id.recycler_plan)
        val add = start(AddMoneyPlanActivity::class.java, Intent(app, AddMoneyPlanActivity::class.java).putExtra("KEY_EXTRA_TYPE", 12))
        val confirm = add.findViewById<View>(R.id.tv_add_confirm)
        confirm.performClick()
        waitFor { latestToast() == "请完善计划名称" }
        add.findViewById<EditText>(R.id.et_plan_title).setText("买车")
        // Each later confirm click is made more than a second after the previous one.
        Thread.sleep(1001)
        confirm.performClick()
        waitFor { latestToast() == "请完善开始时间" }

        add.findViewById<View>(R.id.tv_plan_start).performClick()
        val picker = ShadowDialog.getLatestDialog()
        (picker.window!!.decorView.firstOf(DatePicker::class.java)).updateDate(2026, 0, 15)
        picker.findViewById<View>(R.id.tv_birth_confirm).performClick()
        assertEquals("2026-01-15", add.findViewById<TextView>(R.id.tv_plan_start).text.toString())
        // The end date is filled in automatically as the same day one year after the start date.
        assertEquals("2027-01-15", add.findViewById<TextView>(R.id.tv_plan_end).text.toString())

        // An amount of 1.5 is rejected with a toast, and the screen stays open.
        add.findViewById<EditText>(R.id.tv_plan_each).setText("1.5")
        Thread.sleep(1001)
        confirm.performClick()
        waitFor { latestToast() == "请完善每笔金额" }
        assertFalse(add.isFinishing)
        add.findViewById<EditText>(R.id.tv_plan_each).setText("100")
        // The total is the amount times the plan type: 100 × 12 = 1200, just as the other beans
        // give 10 × 52 = 520 and 1 × 365 = 365.
        assertEquals("1200", add.findViewById<TextView>(R.id.tv_total_money).text.toString())
        Thread.sleep(1001)
        confirm.performClick()
        assertTrue(add.isFinishing)
        // getPlanList puts the newest plan first.
        val saved = getPlanList().first()
        assertEquals(MoneyPlanBean(12, "买车", "2026-01-15", "2027-01-15", 100, 1200), saved)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before + 1, rows(planPage, R.id.recycler_plan))

        val detail = start(MoneyPlanDetailActivity::class.java,
            Intent(app, MoneyPlanDetailActivity::class.java).putExtra("KEY_EXTRA_BILL_PLAN", saved))
        // The detail screen lists 12 rows for a plan of type 12.
        assertEquals(12, rows(detail, R.id.recycler_plan_detail))

        // a new process has read no plans yet: adding one keeps the stored ones
        Class.forName("com.Raldetix.ITZ.module.main.data.model.AccountConstantKt").getDeclaredField("planList")
            .apply { isAccessible = true }.set(null, null)
        // Adding a plan after the in-memory list is cleared must still keep the earlier plan in
        // the Hawk plan_list entry.
        addPlan(MoneyPlanBean(365, "早餐", "2026-02-01", "2027-02-01", 1, 365))
        assertTrue(saved in Hawk.get<List<MoneyPlanBean>>("plan_list"))
    }

    @Test
    fun `profile, suggestion and settings with protocol page, service mail copy, account cancel and logout`() {
        // The app config supplies the service mail and the register protocol url that the settings
        // screen reads.
        GlobalConfigs.appConfig = AppConfig(APP_MAIL = "service@backend.example", REGISTER_PROTOCOL = "${backend.url}/protocol/register")
        val settings = start(SettingActivity::class.java)
        settings.findViewById<View>(R.id.tv_user_protocol).performClick()
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component?.className)
        assertEquals("${backend.url}/protocol/register", web.getStringExtra("key_extra_web_url"))

        settings.findViewById<View>(R.id.ll_server_mail).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The mail is copied to the clipboard only after the dialog's positive button is pressed.
        dialogButton(settings, com.Raldetix.ui.component.R.id.funny_alert_dialog_positive_button)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("service@backend.example", clipboard.primaryClip!!.getItemAt(0).text.toString())

        val profile = start(ExamineProfileActivity::class.java)
        assertEquals("13800000001", profile.findViewById<TextView>(R.id.tv_user_phone).text.toString())
        val suggest = start(ESuggestActivity::class.java)
        suggest.findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue(suggest.isFinishing)

        val cancel = start(ApplyAccountActivity::class.java)
        cancel.findViewById<View>(R.id.btn_next).performClick()
        // Account cancellation finishes its screen after a delay, so the main looper is advanced
        // two seconds before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(cancel.isFinishing)

        // Logout clears the stored phone, finishes settings and starts LoginActivity.
        settings.findViewById<View>(R.id.ll_logout).performClick()
        assertEquals("", MMKV.defaultMMKV().getString("MMKV_KEY_OF_PHONE", ""))
        assertTrue(settings.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}

/** The first view of the class under this one. */
private fun <T : View> View.firstOf(type: Class<T>): T {
    // The search checks this view first, so a match at the root is returned before any child is
    // searched.
    if (type.isInstance(this)) return type.cast(this)!!
    // The search goes depth-first in child order. A failed search of one child's subtree throws,
    // runCatching swallows that, and the loop goes on to the next child.
    if (this is android.view.ViewGroup) for (i in 0 until childCount) runCatching { return getChildAt(i).firstOf(type) }
    // Reached only when neither this view nor any descendant is of the type.
    throw NoSuchElementException(type.name)
}
