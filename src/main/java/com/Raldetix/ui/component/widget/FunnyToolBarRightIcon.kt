/*
 * Shows one toolbar icon image with an optional badge, either a plain dot or a text badge, from a
 * layout inflated into itself. Both badge setters hide both badges first, so at most one is
 * visible after any call, and repeated calls replace the earlier state.
 */
package com.Raldetix.ui.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.Raldetix.ui.component.R

class FunnyToolBarRightIcon : ConstraintLayout {
    private val contentLayoutId = R.layout.funny_base_toolbar_right_icon
    private val imageId = R.id.funny_toolbar_right_icon_img
    private val hotDotId = R.id.funny_toolbar_right_icon_red_badge
    private val hotNumberId = R.id.funny_toolbar_right_number_icon_red_badge

    private val mImageView: ImageView
    private val mHotDotView: View
    private val mHotDotNumberTextView: TextView

    /**
     * Inflation must come before the lookups, since the children exist only once they are attached
     * to this layout.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(contentLayoutId, this)
        mImageView = findViewById(imageId)
        mHotDotView = findViewById(hotDotId)
        mHotDotNumberTextView = findViewById(hotNumberId)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(contentLayoutId, this)
        mImageView = findViewById(imageId)
        mHotDotView = findViewById(hotDotId)
        mHotDotNumberTextView = findViewById(hotNumberId)
    }

    fun setImage(@DrawableRes drawableRes: Int) {
        mImageView.setImageResource(drawableRes)
    }

    fun setHotDot() {
        resetHotDot()
        mHotDotView.visibility = View.VISIBLE
    }

    fun setHotDot(text: CharSequence?) {
        resetHotDot()
        // Null or empty text leaves both badges hidden, so this call also serves to clear the
        // badge.
        if (!text.isNullOrEmpty()) {
            mHotDotNumberTextView.text = text
            mHotDotNumberTextView.visibility = View.VISIBLE
        }
    }

    /**
     * The badges are hidden with GONE rather than INVISIBLE, so they take no layout space when
     * off.
     */
    private fun resetHotDot() {
        mHotDotView.visibility = View.GONE
        mHotDotNumberTextView.visibility = View.GONE
    }
}
