/*
 * Builds ui component dialogs and widgets, and some app helpers, directly inside a bare
 * AppCompatActivity, running the main looper by hand so posted shows and layout have happened
 * before views are read. Each test acts as a user or the system would: a row tap, a tab select, a
 * back press, a recreate, or a measure-and-layout pass. It then checks the callback values, child
 * texts, visibility, tags or restored fragment classes.
 */
package com.Raldetix.ITZ

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.Raldetix.ITZ.core.utils.TabHelper
import com.Raldetix.ITZ.core.utils.glide.loadImage
import com.Raldetix.ITZ.core.utils.permissions.KPermissionFragment
import com.Raldetix.ITZ.module.main.widget.CommonListInputView
import com.Raldetix.ui.component.R
import com.Raldetix.ui.component.adapter.base.FunnyBaseAdapter
import com.Raldetix.ui.component.widget.FunnyAlertDialogFragment
import com.Raldetix.ui.component.widget.FunnyAutoResizeTextView
import com.Raldetix.ui.component.widget.FunnyBottomMenuDialog
import com.Raldetix.ui.component.widget.FunnySwitch
import com.Raldetix.ui.component.widget.FunnyToolBar
import com.Raldetix.ui.component.widget.showBottomMenu
import com.Raldetix.ui.component.widget.showKAlert
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The ui component's parts that callers are offered and no screen opens. */
@RunWith(RobolectricTestRunner::class)
class UiComponentTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own activity; setup
     * drives it to resumed, and the controller is kept for the recreate in the alert test.
     */
    private val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val activity = screen.get()

    @Test
    fun `the bottom menu lists its rows and a tap hands that row on`() {
        var result: Pair<Int, String>? = null
        val dialog = activity.showBottomMenu {
            titleText = "选择"
            contentList = listOf("拍照", "相册")
            onResult = { position, item -> result = position to item }
        }
        // Lets the pending show and layout run; before that the RecyclerView would have no bound
        // row children to read.
        shadowOf(Looper.getMainLooper()).idle()
        val rows = dialog.requireView().findViewById<RecyclerView>(R.id.funny_recycler_view)
        assertEquals(listOf("拍照", "相册"), (0 until rows.childCount).map {
            rows.getChildAt(it).findViewById<TextView>(R.id.funny_tv_content).text.toString()
        })
        rows.getChildAt(1).performClick()
        assertEquals(1 to "相册", result)
    }

    @Test
    fun `the tab helper hands the selected tab's position to its listener, and the switch has its art`() {
        val tabs = TabLayout(activity)
        val pager = ViewPager2(activity).apply {
            adapter = FunnyBaseAdapter<String>(R.layout.funny_item_select_bottom_sheet).apply { setNewData(listOf("a", "b")) }
        }
        val selected = mutableListOf<Int>()
        TabHelper(tabs, pager).apply {
            setOnTabSelected { selected.add(it) }
            setTitle(listOf("收入", "支出"))
        }
        shadowOf(Looper.getMainLooper()).idle()
        tabs.getTabAt(1)!!.select()
        // Only the last report is checked, so any report made while the tabs were being set up is
        // ignored.
        assertEquals(1, selected.last())

        assertNotNull(FunnySwitch(activity, Robolectric.buildAttributeSet().build()).trackDrawable)
    }

    @Test
    fun `an alert keeps the builder's cancelable flag, and dialogs and the permission fragment come back after a recreate`() {
        val alert = activity.showKAlert { setMessage("确认退出？"); setCancelable(false) }
        activity.showBottomMenu { contentList = listOf("拍照") }
        // After a recreate, the fragment manager rebuilds each fragment from its class, without
        // this constructor's argument; commitNow adds it at once, so it is part of the saved
        // state.
        activity.supportFragmentManager.beginTransaction().add(KPermissionFragment(activity), "permission").commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = alert.requireDialog()
        // Dialog.onBackPressed cancels only a cancelable dialog, so the dialog still showing means
        // the builder's false flag reached it.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        val again = screen.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(again.supportFragmentManager.fragments.map { it.javaClass }.containsAll(
            listOf(FunnyAlertDialogFragment::class.java, FunnyBottomMenuDialog::class.java, KPermissionFragment::class.java)))
    }

    @Test
    fun `an image view given no address drops the load still pending on it`() {
        val image = ImageView(activity)
        image.loadImage("http://127.0.0.1:1/logo.png")
        assertNotNull(image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
        // The cast to String? picks the text-address overload of loadImage; given null, the
        // pending request is expected to be dropped along with its tag.
        image.loadImage(null as String?)
        assertNull(image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
    }

    /**
     * Native graphics gives real text measurement, which the auto-resize check at the end needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `a must field passes once filled, the toolbar shows the text badge with the dot off, and resized text keeps its size`() {
        val field = CommonListInputView(activity,
            Robolectric.buildAttributeSet().addAttribute(com.Raldetix.ITZ.base.R.attr.isMust, "true").build())
        assertFalse(field.isValid())
        field.setContent("张三")
        assertTrue(field.isValid())

        val bar = FunnyToolBar(activity)
        bar.Builder().apply {
            // Badge text is given with the dot turned off; the checks below expect the number
            // badge visible and the plain dot gone.
            firstRightBuilder = FunnyToolBar.HotDotBuilder().apply { showHotDot = false; hotDotText = "3" }
            build()
        }
        assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.funny_toolbar_right_number_icon_red_badge).visibility)
        assertEquals(View.GONE, bar.findViewById<View>(R.id.funny_toolbar_right_icon_red_badge).visibility)

        val title = FunnyAutoResizeTextView(activity,
            Robolectric.buildAttributeSet().addAttribute(android.R.attr.textSize, "40px").build())
        title.text = "The quick brown fox jumps over the lazy dog"
        // Several rounds in a fixed 200 by 60 px box, so any size change made in one pass is
        // measured and laid out again.
        repeat(3) {
            title.requestLayout() // the window's next pass
            title.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY))
            title.layout(0, 0, 200, 60)
        }
        assertEquals(30f, title.textSize)
    }
}
