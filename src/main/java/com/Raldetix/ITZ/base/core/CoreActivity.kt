/*
 * Base activity that puts each screen's layout inside a shared container layout, then runs the
 * subclass hooks initView, initObserver and initData in that order during onCreate. Subclasses
 * pass a layout id to the constructor and can turn on immersive or fullscreen mode through the
 * open flags. The class also offers a loading dialog and tap-outside keyboard dismissal. It has
 * helpers for navigation and for launching activities, which carry arguments in one Bundle extra.
 * Its LiveData observers are tied to this activity's lifecycle, and observeEvent uses the creation
 * time to skip older timestamps.
 */
package com.Raldetix.ITZ.base.core

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.Raldetix.ITZ.base.R
import com.Raldetix.ITZ.base.widget.ProgressBarDialog
import com.Raldetix.ITZ.core.data.ui
import com.Raldetix.ITZ.core.extensions.hideKeyboard
import com.Raldetix.ITZ.core.extensions.hideKeyboardWithDelay
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 功能：Activity Core父类
 */
abstract class CoreActivity(private val layoutResID: Int) : AppCompatActivity() {

    /**
     * Set in onCreate; observeEvent drops any Long value smaller than this, e.g. with createTime
     * 1000 an event of 999 is ignored and 1000 is delivered.
     */
    private var createTime: Long = 0
    open fun isImmersion(): Boolean = false //沉浸式开关,还有其他方法,比如直接在theme或Manifest节点设置
    open fun isFullScreen(): Boolean = false //全屏开关,还有其他方法,比如直接在theme或Manifest节点设置

    /**
     * When true, dispatchTouchEvent hides the keyboard and clears focus on a down touch that lands
     * outside the focused EditText.
     */
    var touchOutSideCloseKeyboard: Boolean = false

    // 子类实现,添加控件的监听事件/适配器，View添加监听器等
    protected abstract fun initView(savedInstanceState: Bundle?)
    // 子类实现,观察liveData数据源
    protected abstract fun initObserver()
    // 子类实现,加载初始化数据
    protected abstract fun initData()

    /**
     * Built on first use, so an activity that never shows progress creates no dialog.
     */
    val progressDialog by lazy { ProgressBarDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation and the immersive window flags are applied before super.onCreate so they are
        // in place when the window is set up.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (isImmersion()) immersiveTitleBar()

        super.onCreate(savedInstanceState)
        createTime = System.currentTimeMillis()

        // The shared base layout is set first because it holds fl_container, and ARouter injection
        // runs before initView so injected fields are ready in the subclass hooks.
        setContentView(R.layout.activity_base_full_custom)
        // 注入
        ARouter.getInstance().inject(this)
        //全屏
        if (isFullScreen()) {
            // Lets content draw behind the status and navigation bars while keeping the layout
            // insets stable.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        // 根据  layoutResID 加载我们的子类的布局
        if (layoutResID != -1) {
            // A layoutResID of -1 skips this and leaves the container empty; otherwise the child
            // layout is attached to fl_container.
            layoutInflater.inflate(layoutResID, findViewById<FrameLayout>(R.id.fl_container))
        }
        // The hooks run in this fixed order, so observers are registered before initData starts
        // loading.
        initView(savedInstanceState)
        initObserver()
        initData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var res = false
        when (item.itemId) {
            // The toolbar Up arrow is handled as a back press, and the event is reported as
            // consumed.
            android.R.id.home -> {
                onBackPressed()
                res = true
            }
            else -> res = super.onOptionsItemSelected(item)
        }
        return res
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Child views get the event first; keyboard handling runs only when no view consumed it.
        val intercept = super.dispatchTouchEvent(ev)
        if (!intercept && touchOutSideCloseKeyboard && ev?.action == MotionEvent.ACTION_DOWN) {
            val curFocus = currentFocus
            // Only a focused EditText can cause the keyboard to hide; see isHideKeyboard.
            if (curFocus != null && ev != null && curFocus.isHideKeyboard(ev)) {
                curFocus.hideKeyboardWithDelay()
                curFocus.clearFocus()
            }
        }
        return intercept
    }

    override fun onDestroy() {
        // Hides the keyboard before super.onDestroy tears the activity down.
        this.hideKeyboard()
        super.onDestroy()
    }

    /**
     * 显示Loading
     */
    fun showProgress() {
        // Off the main looper the call is wrapped in ui; on the main thread it runs directly.
        if (Looper.myLooper() != Looper.getMainLooper()) ui { progressDialog.showProgress() } else progressDialog.showProgress()
    }

    /**
     * 隐藏Loading
     */
    fun dismissProgress() {
        if (Looper.myLooper() != Looper.getMainLooper()) ui { progressDialog.dismissProgress() } else progressDialog.dismissProgress()
    }

    /**
     * Returns true when the touch falls outside this EditText's window rectangle, e.g. left 100
     * and width 200 span x 100 to 300, so a touch at x 350 returns true. A touch at x 200 with y
     * inside returns false. Edge points count as outside because the comparisons are strict.
     */
    private fun View.isHideKeyboard(ev: MotionEvent): Boolean {
        if (this is EditText) {
            val location = intArrayOf(0, 0)//获取输入框当前的location位置
            this.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + this.height
            val right = left + this.width
            return !(ev.x > left) || !(ev.x < right) || !(ev.y > top) || !(ev.y < bottom)
        }
        return false // 非输入框,无需隐藏
    }

    /**
     * 沉浸式
     */
    private fun immersiveTitleBar() {
        // Lays content under a transparent status bar; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed
        // for statusBarColor to take effect.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * 关闭下拉刷新
     */
    fun disableRefreshLayout() {
        // The ?. call makes this do nothing when the current layout has no swipe_refresh_layout.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isEnabled = false
    }

    fun getSwipeLayout(): SwipeRefreshLayout {
        return findViewById(R.id.swipe_refresh_layout)
    }

    /**
     *  封装导航器方法
     */
    fun nav(
        hostId: Int,
        @IdRes actionId: Int,
        args: Bundle? = null,
        navigatorExtras: Navigator.Extras? = null,
        optionsBuilder: NavOptions.Builder.() -> Unit = {}
    ) {
        // Default options are built first and the caller's lambda is applied after them, so the
        // caller's settings override the defaults.
        Navigation.findNavController(this, hostId).navigate(
            actionId, args,
            getDefNavOptions().apply(optionsBuilder).build(),
            navigatorExtras
        )
    }


    /**
     * A null LiveData registers nothing; observation follows this activity's lifecycle.
     */
    fun <T> LiveData<T>?.observe(block: (T) -> Unit) = this?.observe(this@CoreActivity) { block(it) }

    /**
     * JvmName keeps this from clashing on the JVM with the extension above, which compiles to the
     * same parameter list.
     */
    @JvmName("observeLiveData")
    fun <T> observe(liveData: LiveData<T>?, block: (T) -> Unit) = liveData.observe(block)

    fun LiveData<Long>?.observeEvent(block: (Long) -> Unit) {
        this?.observe(this@CoreActivity) {
            // A null value counts as 0 and is dropped, since createTime is a wall-clock time.
            if ((it ?: 0L) >= createTime) {
                block(it)
            }
        }
    }

    /**
     * 启动Activity的方法
     *
     * inline + reified 可以让泛型实化
     */
    inline fun <reified T : CoreActivity> launch(
        needFinish: Boolean = false,
        bundle: Bundle? = null,
        flags: IntArray? = null
    ) {
        // Any bundle travels under KEY_OF_PARA_BUNDLE, which getBundle reads on the receiving
        // side.
        val intent = Intent(this, T::class.java)
        if (bundle != null) {
            intent.putExtra(KEY_OF_PARA_BUNDLE, bundle)
        }
        if (flags != null) {
            // Each flag is added to the intent in turn.
            for (flag in flags) {
                intent.addFlags(flag)
            }
        }
        startActivity(intent)
        // finish runs after startActivity, so the new screen is launched before this one closes.
        if (needFinish) finish()
    }

    inline fun <reified T : CoreActivity> launchForResult(
        requestCode: Int,
        bundle: Bundle? = null
    ) {
        val intent = Intent(this, T::class.java)
        if (bundle != null) {
            intent.putExtra(KEY_OF_PARA_BUNDLE, bundle)
        }
        startActivityForResult(intent, requestCode)
    }

    /**
     * Returns an empty Bundle rather than null when no bundle was passed.
     */
    fun getBundle() = intent.getBundleExtra(KEY_OF_PARA_BUNDLE) ?: Bundle()

    companion object {
        const val KEY_OF_PARA_BUNDLE = "KEY_OF_PARA_BUNDLE"
    }
}
