/*
 * Links a TabLayout to a ViewPager2 and gives each tab an inflated custom view holding a title and
 * an indicator image. The mediator first creates one plain tab per page. setTitle then swaps those
 * tabs for custom-view tabs, so the pager's page count must equal the number of titles. One
 * selection listener restyles the custom views and passes the new position to the callback set
 * through setOnTabSelected.
 */
package com.Raldetix.ITZ.core.utils

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.Raldetix.ITZ.core.R
import com.Raldetix.ui.component.utils.GlobalContextProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabHelper(private val tabLayout: TabLayout, private val viewpager: ViewPager2) {

    private var selectListener: ((Int)->Unit)? = null
    init {
        // The empty configuration block leaves the mediator's tabs untitled. They only set how
        // many tabs exist and keep tab and page selection in step.
        TabLayoutMediator(tabLayout, viewpager) { tab, position ->

        }.attach()

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<ImageView>(R.id.img_indicator)?.visibility = View.VISIBLE
                tab?.customView?.findViewById<TextView>(R.id.tv_title)?.isSelected = true
                tab?.customView?.findViewById<TextView>(R.id.tv_title)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                // Only a new selection passes a position to the callback; unselection and
                // reselection never call it.
                tab?.position?.let { selectListener?.invoke(it) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<ImageView>(R.id.img_indicator)?.visibility = View.INVISIBLE
                tab?.customView?.findViewById<TextView>(R.id.tv_title)?.isSelected = false
                tab?.customView?.findViewById<TextView>(R.id.tv_title)?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    fun setOnTabSelected(listener: ((position: Int) -> Unit)){
        selectListener = listener
    }

    private fun selectTab(index: Int){
        try {
            // Out-of-range indexes return silently. For example, index 3 with three tabs selects
            // nothing.
            if(index <0 || index >= tabLayout.tabCount) return
            tabLayout.getTabAt(index)?.select()
        }catch (throwable: Throwable){
            throwable.printStackTrace()
        }
    }

    fun setTitle(titles: List<String>,defaultIndex: Int = 0) {
        // Posting runs this later on the UI thread, so the checks below throw there rather than
        // back to whoever called setTitle.
        tabLayout.post {
            viewpager.offscreenPageLimit = titles.size
            if (titles.isNullOrEmpty()) throw RuntimeException("tab`s title is not be null.")
            // The tab count here comes from the mediator's one tab per page, so three titles need
            // an adapter with exactly three pages.
            if (titles.size != tabLayout.tabCount) {
                throw RuntimeException(
                    "titles size is not equal tab count."
                )
            }
            tabLayout.removeAllTabs()
            titles.forEachIndexed { index, value ->
                val view = LayoutInflater.from(GlobalContextProvider.getGlobalContext())
                    .inflate(
                        R.layout.view_tab_layout,
                        null
                    )
                view.findViewById<TextView>(R.id.tv_title).text = value
                val tab = tabLayout.newTab()
                tabLayout.addTab(tab, index)
                tab.customView = view
            }

            // The first tab gets selected while being added, before its custom view exists, so style it here
            if (defaultIndex == 0) {
                tabLayout.getTabAt(defaultIndex)?.customView?.findViewById<ImageView>(R.id.img_indicator)?.visibility = View.VISIBLE
                tabLayout.getTabAt(defaultIndex)?.customView?.findViewById<TextView>(R.id.tv_title)?.isSelected = true
                tabLayout.getTabAt(defaultIndex)?.customView?.findViewById<TextView>(R.id.tv_title)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            }
            // For index 0 the tab is already selected, so this changes nothing. For any other
            // index, the first tab is unselected, and the chosen tab is styled and reported to the
            // callback.
            selectTab(defaultIndex)
        }
    }

    fun refreshTitle(newTitle: String, position: Int) {
        tabLayout.post {
            // A position with no tab or no custom view is skipped by the null-safe chain.
            tabLayout.getTabAt(position)?.customView?.findViewById<TextView>(R.id.tv_title)?.text = newTitle
        }
    }
}
