/*
 * Shorthand resource lookups for dimensions, colors and drawables on Context, Fragment and View
 * receivers. The Context and View versions read through their own context. The Fragment versions
 * fall back to 0 or null when the fragment has no context, such as when it is not attached.
 */
package com.Raldetix.ui.component.extension

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * 常用资源的调用方法
 */

/**
 * 获取尺寸
 */
fun Context.dimen(@DimenRes resId: Int): Int {
    return resources.getDimensionPixelSize(resId)
}

fun Fragment.dimen(@DimenRes resId: Int): Int {
    // getDimensionPixelSize rounds to whole pixels and keeps at least 1 px for any nonzero size.
    return context?.resources?.getDimensionPixelSize(resId) ?: 0
}

fun View.dimen(@DimenRes resId: Int): Int {
    return context.resources.getDimensionPixelSize(resId)
}

/**
 * 获取颜色
 */
fun Context.color(@ColorRes resId: Int): Int
    = ContextCompat.getColor(this, resId)

fun Fragment.color(resId: Int): Int =
    context?.let { ContextCompat.getColor(it, resId) } ?: 0

fun View.color(@ColorRes resId: Int): Int
    = ContextCompat.getColor(context, resId)

/**
 * 获取图片资源
 */
fun Context.drawableRes(@DrawableRes resId: Int): Drawable? =
    ContextCompat.getDrawable(this, resId)

/**
 * The return type is inferred as Drawable?, and it is null when the fragment has no context.
 */
fun Fragment.drawableRes(@DrawableRes resId: Int) =
    context?.let {
        ContextCompat.getDrawable(it, resId)
    }

fun View.drawableRes(@DrawableRes resId: Int): Drawable? =
    ContextCompat.getDrawable(context, resId)
