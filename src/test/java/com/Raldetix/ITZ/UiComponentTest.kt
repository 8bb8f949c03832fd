package com.Raldetix.ITZ

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.Raldetix.ITZ.core.utils.TabHelper
import com.Raldetix.ui.component.R
import com.Raldetix.ui.component.adapter.base.FunnyBaseAdapter
import com.Raldetix.ui.component.widget.FunnySwitch
import com.Raldetix.ui.component.widget.showBottomMenu
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ui component's parts that callers are offered and no screen opens. */
@RunWith(RobolectricTestRunner::class)
class UiComponentTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun `the bottom menu lists its rows and a tap hands that row on`() {
        var result: Pair<Int, String>? = null
        val dialog = activity.showBottomMenu {
            titleText = "选择"
            contentList = listOf("拍照", "相册")
            onResult = { position, item -> result = position to item }
        }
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
        assertEquals(1, selected.last())

        assertNotNull(FunnySwitch(activity, Robolectric.buildAttributeSet().build()).trackDrawable)
    }
}
