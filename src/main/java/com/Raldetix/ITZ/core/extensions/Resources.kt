/*
 * Shortcut extensions that resolve dimension, color and drawable resources from a Context,
 * Fragment or View, each delegating to Resources or ContextCompat on the receiver's context.
 */
package com.Raldetix.ITZ.core.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * getDimensionPixelSize rounds to whole pixels, and any non-zero size becomes at least one pixel.
 */
fun Context.dimen(@DimenRes resId: Int): Int = resources.getDimensionPixelSize(resId)

/**
 * A detached fragment has a null context, so this returns 0 instead of throwing.
 */
fun Fragment.dimen(@DimenRes resId: Int): Int = this.context?.resources?.getDimensionPixelSize(resId) ?: 0

fun View.dimen(@DimenRes resId: Int): Int = context.resources.getDimensionPixelSize(resId)

fun Context.color(@ColorRes resId: Int, ): Int = ContextCompat.getColor(this, resId)

/**
 * Also returns 0 when detached, which as ARGB is fully transparent.
 */
fun Fragment.color(@ColorRes resId: Int, ): Int = this.context?.let { ContextCompat.getColor(it, resId) } ?: 0

fun View.color(@ColorRes resId: Int, ): Int = ContextCompat.getColor(context, resId)

fun Context.drawableRes(@DrawableRes resId: Int,): Drawable? = ContextCompat.getDrawable(this, resId)

/**
 * Null when the fragment is detached or when no drawable is found.
 */
fun Fragment.drawableRes(@DrawableRes resId: Int,): Drawable? = this.context?.let { ContextCompat.getDrawable(it, resId) } ?: null

fun View.drawableRes(@DrawableRes resId: Int,): Drawable? = ContextCompat.getDrawable(context, resId)
