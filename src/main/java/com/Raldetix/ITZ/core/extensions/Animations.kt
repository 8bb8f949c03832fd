/*
 * Extension helpers that build view animations with a duration, an optional interpolator and an
 * end callback that receives true. TextView helpers wait a delay, then read the line count either
 * to shrink the text or to report overflow.
 */
package com.Raldetix.ITZ.core.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * Returns the animator without starting it; by default it fades alpha from 1 to 0 over 500 ms.
 */
fun View.getObjectAnimator(
    duration: Long = 500L,
    propertyName: String = "alpha",
    vararg values: Float = floatArrayOf(1f, 0f),
    interpolator: Interpolator? = null,
    animationEnd: ((Boolean) -> Unit)? = null
): ObjectAnimator {
    ObjectAnimator.ofFloat(this, propertyName, *values).apply {
        this.duration = duration
        // A null interpolator keeps ObjectAnimator's default rather than clearing it.
        interpolator?.let {
            this.interpolator = interpolator
        }
        // onAnimationEnd also fires after cancel, so the callback runs on cancellation too.
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animationEnd?.invoke(true)
            }
        })
        return this
    }
}

/**
 * Loads the anim resource with the view's context and overrides its duration and interpolator; the
 * caller must start it.
 */
fun View.loadAnimation(
    @AnimRes id: Int,
    duration: Long = 250L,
    interpolator: Interpolator? = FastOutSlowInInterpolator(),
    animationEnd: ((Boolean) -> Unit)? = null
): Animation {
    AnimationUtils.loadAnimation(context, id).apply {
        interpolator?.let {
            this.interpolator = it
        }
        this.duration = duration
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                animationEnd?.invoke(true)
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        return this
    }
}

/**
 * Same as the View version but loads the resource from this Context directly.
 */
fun Context.loadAnimation(
    @AnimRes id: Int,
    duration: Long = 250L,
    interpolator: Interpolator? = FastOutSlowInInterpolator(),
    animationEnd: ((Boolean) -> Unit)? = null
): Animation {
    AnimationUtils.loadAnimation(this, id).apply {
        interpolator?.let {
            this.interpolator = it
        }
        this.duration = duration
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                animationEnd?.invoke(true)
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        return this
    }
}

/**
 * Shrinks text by 0.5 sp per pass until it fits in lineCount lines. For example, starting at 14
 * with three lines, it sets 14, then tries 13.5 after the next delay, and so on.
 */
fun TextView?.updateDateTextSize(
    textSize: Float,
    lineCount: Int = 2,
    delay: Long = 10L,
    callBack: ((Boolean) -> Unit)? = null
) {
    // The delay lets layout finish so getLineCount reflects the current text; with a null receiver
    // nothing runs and callBack never fires.
    this?.postDelayed({
        if (getLineCount() > lineCount) {
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            updateDateTextSize(textSize - 0.5f, lineCount, delay, callBack)
        } else {
            callBack?.invoke(true)
        }
    }, delay)
}

fun TextView?.updateDateLayout(
    lineCount: Int = 2,
    delay: Long = 10L,
    callBack: ((Boolean) -> Unit)? = null
) {
    this?.postDelayed({
        // true means the text overflows lineCount lines, and false means it fits.
        if (getLineCount() > lineCount) callBack?.invoke(true) else callBack?.invoke(false)
    },delay)
}
