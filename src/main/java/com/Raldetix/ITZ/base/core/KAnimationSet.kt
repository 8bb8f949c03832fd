/*
 * Lets an animation set have several listeners instead of one. Each constructor registers, through
 * the superclass setter, one internal listener that passes start, repeat and end events to every
 * entry in animationListeners, in the order they were added. The overridden setAnimationListener
 * then only adds to that list. add wraps addAnimation and returns the set, so calls can be
 * chained.
 */
package com.Raldetix.ITZ.base.core

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationSet

class KAnimationSet : AnimationSet {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Calling super here installs the single forwarding listener; calling the override would
        // only add it to the list.
        super.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
                animationListeners.forEach { it?.onAnimationRepeat(animation) }
            }

            override fun onAnimationEnd(animation: Animation) {
                animationListeners.forEach { it?.onAnimationEnd(animation) }
            }

            override fun onAnimationStart(animation: Animation) {
                animationListeners.forEach { it?.onAnimationStart(animation) }

            }
        })
    }

    constructor(shareInterpolator: Boolean) : super(shareInterpolator) {
        super.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
                animationListeners.forEach { it?.onAnimationRepeat(animation) }
            }

            override fun onAnimationEnd(animation: Animation) {
                animationListeners.forEach { it?.onAnimationEnd(animation) }
            }

            override fun onAnimationStart(animation: Animation) {
                animationListeners.forEach { it?.onAnimationStart(animation) }

            }
        })
    }

    /**
     * Holds listeners in the order they were registered. Because null is allowed, the safe calls
     * in the forwarders skip null entries.
     */
    private val animationListeners = mutableListOf<Animation.AnimationListener?>()

    // Registers an additional listener instead of replacing the current one
    override fun setAnimationListener(listener: Animation.AnimationListener?) {
        // A listener already in the list is not added again, so it gets each event once.
        if (!animationListeners.contains(listener)) {
            animationListeners.add(listener)
        }
    }

    /**
     * Returns this so that set.add(a).add(b) builds the set in one expression.
     */
    fun add(animation: Animation): KAnimationSet {
        addAnimation(animation)
        return this
    }
}
