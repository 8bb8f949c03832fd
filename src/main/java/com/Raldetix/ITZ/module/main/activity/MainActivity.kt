/*
 * Hosts the two bottom-tab pages, switching between them by hiding and showing fragments that are
 * each added once and then kept, so a page keeps its state across tab changes. lastPageIndex
 * records the visible page and only the tab listener changes it. An expired-ticket signal triggers
 * clear(), and Back must be pressed twice within two seconds to leave the app.
 */
package com.Raldetix.ITZ.module.main.activity

import android.os.Bundle
import android.view.WindowManager
import com.Raldetix.ITZ.base.core.CoreActivity
import com.Raldetix.ITZ.base.core.CoreFragment
import com.Raldetix.ITZ.core.GlobalConfigs
import com.Raldetix.ITZ.core.coreComponent
import com.Raldetix.ITZ.core.data.TokenExpired
import com.Raldetix.ITZ.core.utils.KActivityManager
import com.Raldetix.ITZ.module.R
import com.Raldetix.ITZ.module.main.data.model.clear
import com.Raldetix.ITZ.module.main.fragments.HomeFragment
import com.Raldetix.ITZ.module.main.fragments.HomeMineFragment
import com.Raldetix.ui.component.widget.FunnyToast
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/main_examine")
@KActivityManager.MainActivity
class MainActivity : CoreActivity(R.layout.activity_main) {
    /**
     * Time of the latest Back press; starting at 0 puts the first press outside the two-second
     * window.
     */
    var lastBackTime = 0L
    private var lastPageIndex = 0
    //按照顺序添加底部跳转的Fragment
    private val fragmentList by lazy {
        // The index order must match the tab ids in the listener: 0 for menu_match and 1 for
        // menu_mine.
        arrayListOf<CoreFragment>(
            HomeFragment.newInstance(),
            HomeMineFragment.newInstance()
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        //配置开启时禁止截屏和录屏
        GlobalConfigs.appConfig?.VIDEOTAPE?.apply {
            if (this == "1")
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        disableRefreshLayout()
        val mainTab = findViewById<BottomNavigationView>(R.id.main_tab)
        mainTab.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
        // Returning false stops the view from selecting the item itself, so the checked mark is
        // set by hand only when the page really changes; tapping the current tab does nothing.
        mainTab.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.menu_match -> if (lastPageIndex != 0) {
                    changeFragment(lastPageIndex, 0)
                    lastPageIndex = 0
                    it.isChecked = true
                }
                R.id.menu_mine -> if (lastPageIndex != 1) {
                    changeFragment(lastPageIndex, 1)
                    lastPageIndex = 1
                    it.isChecked = true
                }
            }
            false
        }
        changeFragment(lastPageIndex, 0)
    }

    private fun changeFragment(lastPageIndex: Int, index: Int) {
        supportFragmentManager.beginTransaction().apply {
            hide(fragmentList[lastPageIndex])
            // A fragment is added only on its first visit; later switches just toggle visibility,
            // and commitAllowingStateLoss lets the switch run even after state has been saved.
            if (!fragmentList[index].isAdded)
                add(R.id.fragment_container_view, fragmentList[index])
            show(fragmentList[index]).commitAllowingStateLoss()
        }
    }

    override fun initData() {
    }

    override fun initObserver() {
        observe(TokenExpired.ticketExpired) {
            //Token过期，强制用户重新登录
            if (it) {
                clear()
            }
        }
    }

    override fun isFullScreen() = true

    override fun isImmersion() = true

    override fun onBackPressed() {
        // Example: with lastBackTime 0, a press at 10000 ms shows the tip; a press at 11500 ms
        // exits, but one at 12500 ms only shows the tip again.
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            FunnyToast.toastInfo(getString(R.string.string_home_back_tip))
        } else {
            super.onBackPressed()
            applicationContext.coreComponent().activityManager().exitApp()
        }
        lastBackTime = System.currentTimeMillis()
    }

}
