/*
 * Extension helpers for views and bottom sheets. clickThrottle wraps a click listener with a time
 * gate. Both setBackGroundShape overloads build a GradientDrawable the same way, taking corner,
 * fill and stroke settings from a FunnyShapeModel (the first overload builds that model from its
 * arguments), and use createColorStateList for their per-state colors. The two
 * BottomSheetDialogFragment helpers need the fragment's view to exist when called, then wait for
 * its first global layout to reach the sheet's BottomSheetBehavior.
 */
package com.Raldetix.ui.component.extension

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.ColorInt
import com.Raldetix.ui.component.model.FunnyShapeModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 防抖点击扩展
 */
fun View.clickThrottle(duration: Long = 1000, block: (View) -> Unit) {
    // Each call gets its own lastClickTime, held by the listener's closure. Because it starts at
    // 0, the first click always passes.
    var lastClickTime = 0L
    setOnClickListener {
        // The comparison is strict and ignored clicks do not move the timer. With duration 1000,
        // after a handled click at t, a click at t+800 is dropped and one at t+1200 runs.
        if (System.currentTimeMillis() - lastClickTime > duration) {
            lastClickTime = System.currentTimeMillis()
            block(it)
        }
    }
}

/**
 * 动态设置View的Shape样式
 */
fun View.setBackGroundShape(
    radius: Float? = null,
    topLeftRadius: Float? = null,
    topRightRadius: Float? = null,
    bottomLeftRadius: Float? = null,
    bottomRightRadius: Float? = null,
    @ColorInt normalColor: Int? = null,
    @ColorInt pressColor: Int? = null,
    @ColorInt disabledColor: Int? = null,
    strokeWith: Int? = null,
    @ColorInt strokeNormalColor: Int? = null,
    @ColorInt strokePressColor: Int? = null,
    @ColorInt strokeDisabledColor: Int? = null,
) {
    val shape = FunnyShapeModel(
        radius = radius,
        topLeftRadius = topLeftRadius,
        topRightRadius = topRightRadius,
        bottomLeftRadius = bottomLeftRadius,
        bottomRightRadius = bottomRightRadius,
        normalColor = normalColor,
        pressColor = pressColor,
        disabledColor = disabledColor,
        strokeWith = strokeWith,
        strokeNormalColor = strokeNormalColor,
        strokePressColor = strokePressColor,
        strokeDisabledColor = strokeDisabledColor,
    )
    val radiusGradientDrawable = GradientDrawable().apply {
        // Setting any single corner switches to per-corner mode: unset corners become 0 and radius
        // is ignored. With topLeftRadius=8 and radius=16, only the top-left corner is rounded, by
        // 8.
        if (shape.topLeftRadius != null || shape.topRightRadius != null || shape.bottomLeftRadius != null || shape.bottomRightRadius != null) {
            val topLeftRadius = shape.topLeftRadius ?: 0f
            val topRightRadius = shape.topRightRadius ?: 0f
            val bottomLeftRadius = shape.bottomLeftRadius ?: 0f
            val bottomRightRadius = shape.bottomRightRadius ?: 0f
            // cornerRadii takes an x,y pair for each corner in the order top-left, top-right,
            // bottom-right, bottom-left, so each value appears twice.
            cornerRadii = floatArrayOf(
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
            )
        } else {
            // If radius is also null, the drawable keeps square corners.
            shape.radius?.let { cornerRadius = it }
        }
        // A stroke is drawn only for a positive width; null or 0 draws none. The width is known to
        // be non-null inside this branch.
        if ((shape.strokeWith ?: 0) > 0) {
            // Stroke colors are passed without defaults, so a null strokeNormalColor becomes white
            // inside createColorStateList.
            val strokeColorStateList =
                createColorStateList(
                    shape.strokeNormalColor,
                    shape.strokePressColor,
                    shape.strokeDisabledColor
                )
            setStroke(shape.strokeWith!!, strokeColorStateList)
        }
        // Fill colors default to transparent before the call, so pressed and disabled entries
        // always exist. A view given only normalColor turns transparent while pressed or disabled.
        val colorStateList =
            createColorStateList(
                shape.normalColor ?: Color.TRANSPARENT,
                shape.pressColor ?: Color.TRANSPARENT,
                shape.disabledColor ?: Color.TRANSPARENT
            )
        setColor(colorStateList)
    }
    background = radiusGradientDrawable
}


/**
 * Same drawing rules as the overload above, for a model that is already built.
 */
fun View.setBackGroundShape(
    shape: FunnyShapeModel
) {
    val radiusGradientDrawable = GradientDrawable().apply {
        if (shape.topLeftRadius != null || shape.topRightRadius != null || shape.bottomLeftRadius != null || shape.bottomRightRadius != null) {
            val topLeftRadius = shape.topLeftRadius ?: 0f
            val topRightRadius = shape.topRightRadius ?: 0f
            val bottomLeftRadius = shape.bottomLeftRadius ?: 0f
            val bottomRightRadius = shape.bottomRightRadius ?: 0f
            cornerRadii = floatArrayOf(
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
            )
        } else {
            shape.radius?.let { cornerRadius = it }
        }
        if ((shape.strokeWith ?: 0) > 0) {
            val strokeColorStateList =
                createColorStateList(
                    shape.strokeNormalColor,
                    shape.strokePressColor,
                    shape.strokeDisabledColor
                )
            setStroke(shape.strokeWith!!, strokeColorStateList)
        }
        val colorStateList =
            createColorStateList(
                shape.normalColor ?: Color.TRANSPARENT,
                shape.pressColor ?: Color.TRANSPARENT,
                shape.disabledColor ?: Color.TRANSPARENT
            )
        setColor(colorStateList)
    }
    background = radiusGradientDrawable
}

/**
 * A ColorStateList picks the first entry whose states match, so the order here matters. The empty
 * default entry matches everything and must come last. For example, press=red with the others null
 * gives [pressed+enabled→red, default→white].
 */
fun createColorStateList(
    @ColorInt normalColor: Int?,
    @ColorInt pressColor: Int?,
    @ColorInt disabledColor: Int?
): ColorStateList {
    val states = mutableListOf<IntArray>()
    val colors = mutableListOf<Int>()
    pressColor?.let {
        states.add(intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled))
        colors.add(it)
    }
    disabledColor?.let {
        // A negated attribute means the state must be absent, so this entry matches a disabled
        // view.
        states.add(intArrayOf(-android.R.attr.state_enabled))
        colors.add(it)
    }
    // 最后是正常状态
    states.add(intArrayOf())
    colors.add(normalColor ?: Color.WHITE)
    return ColorStateList(states.toTypedArray(), colors.toIntArray())
}

/**
 * 禁止 BottomSheet 跟手
 */
fun BottomSheetDialogFragment.forbidScroll() {
    // If view is null at call time, no listener is registered and the call has no effect.
    view?.viewTreeObserver?.addOnGlobalLayoutListener(object :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself, so the body runs only on the first layout pass.
            view?.viewTreeObserver?.removeGlobalOnLayoutListener(this)
            // The sheet container is the fragment view's parent. The non-null cast throws if there
            // is no parent.
            val behavior = BottomSheetBehavior.from((view?.parent as View))
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Any drag the user starts is switched straight back to expanded, so the sheet
                    // cannot be swiped down.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    })
}

fun BottomSheetDialogFragment.fullScreen() {
    view?.viewTreeObserver?.addOnGlobalLayoutListener(object :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            view?.viewTreeObserver?.removeGlobalOnLayoutListener(this)
            // 获取 BottomSheet 的 layout，它是直接容器
            (view?.parent as? View)?.let { bottomSheet ->
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED // 强制完全展开
            }
        }
    })
}
