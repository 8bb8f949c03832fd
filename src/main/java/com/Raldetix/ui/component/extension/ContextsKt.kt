/*
 * Context extensions that convert between dp, sp and pixels, read display metrics, screen size and
 * status bar and action bar heights, and inflate layouts. Each value is read from the receiver's
 * resources or window service on every call, and nothing is cached.
 */
package com.Raldetix.ui.component.extension

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * 单位转化
 */
fun Context.dp2px(dp: Float) : Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,this.resources.displayMetrics)
}

/**
 * 单位转化
 */
fun Context.dp2px(dp: Int) : Int {
    // Truncates toward zero rather than rounding, so 3 dp at density 1.5 gives 4.5 px and returns
    // 4.
    return this.dp2px(dp.toFloat()).toInt()
}

/**
 * 单位转化 sp2px
 */
fun Context.sp2px(sp: Float) : Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,sp,this.resources.displayMetrics)
}

/**
 * 单位转化 sp2px
 */
fun Context.sp2px(sp: Int) : Int {
    return this.sp2px(sp.toFloat()).toInt()
}

/**
 * 像素转DP
 */
fun Context.px2dp(px: Int) : Float {
    // Divides by density, so 300 px at density 2.0 gives 150.0 dp.
    return px / this.resources.displayMetrics.density
}

/**
 * 像素转SP
 */
fun Context.px2sp(px: Int) : Float {
    return px/ this.resources.displayMetrics.scaledDensity
}

/**
 * 获取屏幕密度
 */
val Context.densityDpi : Int
    get() = this.resources.displayMetrics.densityDpi

/**
 * 获取屏幕密度比例
 */
val Context.density : Float
    get() = this.resources.displayMetrics.density

/**
 * 获取屏幕宽度
 */
val Context.screenWidth : Int
    get() = (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.width

/**
 * 获取屏幕高度
 */
val Context.screenHeight : Int
    get() = (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.height

/**
 * 获取状态栏高度
 */
val Context.statusBarHeight : Int
    get() {
        // Looks up the platform's status_bar_height dimen by name in system resources, then
        // resolves that id against this context's resources.
        val resourceId = Resources.getSystem().getIdentifier("status_bar_height","dimen","android")
        return this.resources.getDimensionPixelSize(resourceId)
    }

/**
 * 获取ActionBar高度
 */
val Context.actionbarSize : Int
    get() {
        val typedArray = this.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        val actionBarHeight = typedArray.getDimensionPixelSize(typedArray.getIndex(0), 0)
        // Recycling hands the TypedArray back for reuse, so it has to come after the read and
        // before the return.
        typedArray.recycle()
        return actionBarHeight
    }

/**
 *  加载布局
 */
fun Context.inflate (
    resId: Int,
    parent: ViewGroup? = null,
    attachToRoot: Boolean = false
): View {
    val inflater = LayoutInflater.from(this)
    // With the defaults the view is inflated without being attached to a parent. Passing a parent
    // with attachToRoot false still lets the parent's layout params apply to the root view.
    return inflater.inflate(resId, parent, attachToRoot)
}
