/*
 * Builds a toolbar view by inflating a fixed layout into itself and caching its back arrow, title,
 * subtitle and right-icon children. Each constructor inflates first, then looks up the children,
 * then wires the back arrow to finish the host Activity. The inner Builder is created from a
 * toolbar instance, and its build() pushes the collected settings onto that toolbar's cached
 * views. It hands the first right icon to a HotDotBuilder, which configures a
 * FunnyToolBarRightIcon.
 */
package com.Raldetix.ui.component.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.Raldetix.ui.component.R

class FunnyToolBar : ConstraintLayout {
    /**
     * The child ids below must exist in this layout for the lookups in the constructors to find
     * them.
     */
    private val contentLayoutId = R.layout.funny_base_toolbar
    private val rootContentId = R.id.funny_toolbar_root_view
    private val backArrowId = R.id.funny_toolbar_img_back
    private val titleId = R.id.funny_toolbar_title
    private val subTitleId = R.id.funny_toolbar_sub_title
    private val rightIconViewId = R.id.funny_toolbar_right_icon_view
    private val rightIconFirstId = R.id.funny_toolbar_right_icon_first

    private val mRootContentView: View
    private val mBackArrowView: ImageView
    private val mTitleView: TextView
    private val mSubTitleView: TextView
    private val mRightIconView: View
    private val mRightIconFirstView: FunnyToolBarRightIcon

    constructor(context: Context) : super(context) {
        // Inflating with this as root attaches the layout's views as children, which must happen
        // before the findViewById calls.
        LayoutInflater.from(context).inflate(contentLayoutId, this)
        mRootContentView = findViewById(rootContentId)
        mBackArrowView = findViewById(backArrowId)
        mTitleView = findViewById(titleId)
        mSubTitleView = findViewById(subTitleId)
        mRightIconView = findViewById(rightIconViewId)
        mRightIconFirstView = findViewById(rightIconFirstId)
        // Installs the default back behaviour, so the arrow works even if Builder.build() is never
        // called.
        reSetBackArrowListener()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(contentLayoutId, this)
        mRootContentView = findViewById(rootContentId)
        mBackArrowView = findViewById(backArrowId)
        mTitleView = findViewById(titleId)
        mSubTitleView = findViewById(subTitleId)
        mRightIconView = findViewById(rightIconViewId)
        mRightIconFirstView = findViewById(rightIconFirstId)
        reSetBackArrowListener()
    }

    /**
     * Also applies the color to the inflated root child, which is drawn over this view's own
     * background.
     */
    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        setToolBarBackgroundColor(color)
    }

    private fun setToolBarBackgroundColor(color: Int) {
        mRootContentView.setBackgroundColor(color)
    }

    private fun reSetBackArrowListener() {
        mBackArrowView.setOnClickListener {
            // The check fails for a context that only wraps an Activity, and in that case a click
            // does nothing.
            if (context is Activity) {
                (context as Activity).finish()
            }
        }
    }

    /**
     * Because this is an inner class, it is created from a toolbar instance, as in
     * toolbar.Builder(), and build() writes to that toolbar. Nullable color and image fields left
     * null keep the view's current value. Title, subtitle and listeners are always assigned, so
     * null clears them.
     */
    inner class Builder {

        @ColorInt
        var backgroundColor: Int? = null

        var title: CharSequence? = null

        @ColorInt
        var titleColor: Int? = null
        var titleClickListener: OnClickListener? = null

        var subTitle: CharSequence? = null

        @ColorInt
        var subTitleColor: Int? = null
        var subTitleClickListener: OnClickListener? = null

        var showBackArrow: Boolean = true

        @DrawableRes
        var backArrowResource: Int? = null

        var backArrowClickListener: OnClickListener? = null

        var firstRightBuilder: HotDotBuilder? = null

        /**
         * On the JVM these setters are exposed under the property names, for example
         * backgroundColor(int), and they take non-null values.
         */
        @JvmName("backgroundColor") fun setBackgroundColor(@ColorInt value: Int) { backgroundColor = value }
        @JvmName("title") fun setTitle(value: CharSequence?) { title = value }
        @JvmName("titleColor") fun setTitleColor(@ColorInt value: Int) { titleColor = value }
        @JvmName("backArrowResource") fun setBackArrowResource(@DrawableRes value: Int) { backArrowResource = value }

        fun build() {
            backgroundColor?.let { setBackgroundColor(it) }

            mTitleView.text = title
            titleColor?.let { mTitleView.setTextColor(it) }
            mTitleView.setOnClickListener(titleClickListener)

            mSubTitleView.text = subTitle
            // A null or empty subtitle is set to GONE, so it takes no layout space.
            mSubTitleView.visibility = if (subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            subTitleColor?.let { mSubTitleView.setTextColor(it) }
            mSubTitleView.setOnClickListener(subTitleClickListener)

            mBackArrowView.visibility = if (showBackArrow) View.VISIBLE else View.GONE
            backArrowResource?.let { mBackArrowView.setImageResource(it) }
            // A null listener first clears any previous one, and the check below then reinstalls
            // the default Activity-finishing listener, so the arrow always has a handler after
            // build().
            mBackArrowView.setOnClickListener(backArrowClickListener)
            if (backArrowClickListener == null) {
                reSetBackArrowListener()
            }

            // Without a right-icon builder, the whole right-icon container is hidden. With one,
            // the first icon is configured before the container and the icon are made visible.
            if (firstRightBuilder == null) {
                mRightIconView.visibility = View.GONE
            } else {
                firstRightBuilder!!.build(mRightIconFirstView)
                mRightIconView.visibility = View.VISIBLE
                mRightIconFirstView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A plain nested class, usable without a toolbar, that holds the settings for one right icon
     * until build(view) applies them.
     */
    class HotDotBuilder {
        @DrawableRes
        var drawableRes: Int? = null
        var showHotDot: Boolean? = null
        var hotDotText: CharSequence? = null
        var clickListener: OnClickListener? = null

        fun build(view: FunnyToolBarRightIcon) {
            drawableRes?.let { view.setImage(it) }
            // showHotDot true shows the plain dot; otherwise the text badge is used
            if (showHotDot == true) {
                view.setHotDot()
            } else {
                // This branch covers both false and null for showHotDot. A null or empty
                // hotDotText leaves both badges hidden.
                view.setHotDot(hotDotText)
            }
            // The listener goes on the whole icon view, and null clears a previous one.
            view.setOnClickListener(clickListener)
        }
    }
}
