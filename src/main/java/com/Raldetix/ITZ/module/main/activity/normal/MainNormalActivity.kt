/*
 * Hosts the main screen for normal users. A bottom navigation bar switches among three fragments
 * kept in a lazily built list, and lastPageIndex records which one is visible. changeFragment
 * hides the previous fragment, adds the new one on first use, shows it, and enables
 * pull-to-refresh only for the first two tabs. The refresh listener forwards to whichever of those
 * two is visible. The activity can also block screen capture, calls clear() when the ticket
 * expires, and needs two back presses within two seconds to exit.
 */
package com.Raldetix.ITZ.module.main.activity.normal

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.WindowManager
import com.Raldetix.ITZ.base.core.CoreActivity
import com.Raldetix.ITZ.base.core.CoreFragment
import com.Raldetix.ITZ.core.GlobalConfigs
import com.Raldetix.ITZ.core.coreComponent
import com.Raldetix.ITZ.core.data.TokenExpired
import com.Raldetix.ITZ.module.R
import com.Raldetix.ITZ.module.main.data.model.clear
import com.Raldetix.ITZ.module.main.fragments.normal.NormalHomeFragment
import com.Raldetix.ITZ.module.main.fragments.normal.NormalMineFragment
import com.Raldetix.ITZ.module.main.fragments.normal.NormalSuggestFragment
import com.Raldetix.ui.component.widget.FunnyToast
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 普通用户-进入这个页面
 */
@Route(path = "/main/main")
class MainNormalActivity : CoreActivity(
  R.layout.activity_main_normal
) {

  private val main_tab get() = findViewById<BottomNavigationView>(R.id.main_tab)

  override fun isImmersion(): Boolean = true

  override fun isFullScreen() = true

  // 第一次进来时，应该显示 赛事的Fragment
  private var lastPageIndex = 0

  override fun initView(savedInstanceState: Bundle?) {

    //防录屏
    GlobalConfigs.appConfig?.let {
      // FLAG_SECURE is added only when VIDEOTAPE is exactly "1". A null appConfig leaves the flag
      // unset.
      if (it.VIDEOTAPE == "1"){
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
      }
    }

    // 初始化
    main_tab.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
    // 底部选项卡初始
    main_tab.setOnItemSelectedListener {
      // Each branch acts only when the tapped tab differs from the current page, so reselecting a
      // tab does nothing.
      if (it.itemId == R.id.menu_match) {
        // 赛事
        if (lastPageIndex != 0) {
          // changeFragment must receive the old index before lastPageIndex is overwritten, or it
          // would hide the page it is about to show.
          changeFragment(lastPageIndex, 0)
          // 修改 lastPageIndex
          lastPageIndex = 0
          // The listener returns false, which tells the navigation view not to select the item
          // itself, so the tab is marked checked here by hand.
          it.isChecked = true
        }
      } else if (it.itemId == R.id.menu_live) {
        // 直播
        if (lastPageIndex != 1) {
          changeFragment(lastPageIndex, 1)
          lastPageIndex = 1
          it.isChecked = true
        }
      } else if (it.itemId == R.id.menu_mine) {
        // 个人
        if (lastPageIndex != 2) {
          changeFragment(lastPageIndex, 2)
          lastPageIndex = 2
          it.isChecked = true
        }
      }
      false
    }
    // 切换 Fragment
    changeFragment(lastPageIndex, 0)

    /////////////////////////////////////////

    // 下拉刷新
    getSwipeLayout().setOnRefreshListener {
      // 首页
      if (lastPageIndex == 0) {
        (fragmentList[0] as NormalHomeFragment).refreshProData()
      }
      // 直播
      if (lastPageIndex == 1) {
        (fragmentList[1] as NormalSuggestFragment).refreshProData()
      }
    }
  }

  /**
   * Indexes must be 0 to 2 to match fragmentList. On the first call both are 0, so home is hidden,
   * added and then shown in the same transaction, and show wins.
   */
  private fun changeFragment(lastPageIndex: Int, index: Int) {
    supportFragmentManager.beginTransaction().run {
      hide(fragmentList[lastPageIndex])
      if (!fragmentList[index].isAdded) {
        add(R.id.fragment_container_view, fragmentList[index])
      }
      // commitAllowingStateLoss lets the switch go through even after the activity state has been
      // saved.
      show(fragmentList[index]).commitAllowingStateLoss()
    }
    // Only home (0) and live (1) have refresh handlers. Index 2 turns refreshing off.
    if (index == 0 || index == 1) {
      getSwipeLayout().isEnabled = true
    } else {
      disableRefreshLayout()
    }
  }

  /**
   * The order must match the tab indexes and the casts in the refresh listener.
   */
  private val fragmentList: ArrayList<CoreFragment> by lazy {
    arrayListOf(
      NormalHomeFragment.newInstance(), // 快捷赛事
      NormalSuggestFragment.newInstance(), // 直播
      NormalMineFragment.newInstance() // 用户中心
    )
  }


  override fun initData() {
  }

  override fun initObserver() {
    // 提前准备
    observe(TokenExpired.ticketExpired) {
      if (it) {
        clear()
      }
    }

  }

  /**
   * Starting at 0 makes the first press always show the toast.
   */
  var lastBackTime = 0L

  @SuppressLint("MissingSuperCall") // 忽略1个警告
  override fun onBackPressed() {
    // Example: a press at 10000 ms shows the toast, a press at 11500 ms (gap 1500) exits, and a
    // press at 12500 ms instead (gap 2500) shows the toast again.
    if (System.currentTimeMillis() - lastBackTime > 2000L) {
      FunnyToast.toastInfo(getString(R.string.string_home_back_tip))
    } else {
      super.onBackPressed()
      // super.onBackPressed() is run first, then the core component's activity manager is asked to
      // exit the app.
      applicationContext.coreComponent().activityManager().exitApp()
    }
    lastBackTime = System.currentTimeMillis()

  }
}
