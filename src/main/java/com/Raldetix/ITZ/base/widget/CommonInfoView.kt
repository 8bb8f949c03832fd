/*
 * Compound row that inflates a title and content layout into itself and offers setters that return
 * the same view for chaining. XML attributes can supply a title and a left margin for the content
 * at construction. Later calls change the content text, its line limit, and a right-side icon
 * whose clicks are throttled. Both content setters follow one rule: null, blank, or text made only
 * of "null" words shows "--", so getContent can return that placeholder.
 */
package com.Raldetix.ITZ.base.widget

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.Raldetix.ITZ.base.R

/**
 *  通用Item
 */
class CommonInfoView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {
    /**
     * inflate with this as root attaches the layout to this view and returns this, so every
     * findViewById below searches the row's own children.
     */
    private val view = LayoutInflater.from(context).inflate(R.layout.view_common_info_item, this)

    init {
        val obtainAttr = context.obtainStyledAttributes(attributeSet, R.styleable.CommonInfoView)
        val title = obtainAttr.getString(R.styleable.CommonInfoView_itemInfoTitle)
        // An absent or empty title leaves the layout's own title text in place.
        if (title?.isNotEmpty() == true) setTitle(title!!)
        val contentLeftMargin = obtainAttr.getDimensionPixelOffset(R.styleable.CommonInfoView_contentLeftMargin, 0)
        // Zero, which is also the default when the attribute is unset, keeps the layout's margin.
        if (contentLeftMargin != 0) setContentLeftMargin(contentLeftMargin)
        // The typed array must be recycled once its values have been read.
        obtainAttr.recycle()
    }

    fun setViewBackgroundColor(@ColorRes colorId: Int) {
        // The safe call makes this a no-op when the layout lacks view_root. Unlike the other
        // setters, it cannot be chained.
        view.findViewById<View>(R.id.view_root)?.setBackgroundColor(ContextCompat.getColor(context, colorId))
    }

    fun setTitle(title: CharSequence): CommonInfoView {
        view.findViewById<TextView>(R.id.tv_title).text = title
        return this
    }

    /**
     * tv_content's parent must be a ConstraintLayout, otherwise the cast throws
     * ClassCastException.
     */
    fun setContentLeftMargin(margin: Int): CommonInfoView {
        (view.findViewById<TextView>(R.id.tv_content).layoutParams as ConstraintLayout.LayoutParams).leftMargin = margin
        return this
    }

    fun setContent(content: CharSequence?): CommonInfoView {
        // Every "null" is removed regardless of case before trimming. For example, "NULL null"
        // becomes empty and shows "--", while "nullable" becomes "able" and is shown unchanged.
        if (content?.toString()?.lowercase()?.replace("null", "")?.trim().isNullOrEmpty()
            || content?.toString()?.lowercase() == "null") {
            view.findViewById<TextView>(R.id.tv_content).text = "--"
        } else {
            view.findViewById<TextView>(R.id.tv_content).text = content
        }
        return this
    }

    /**
     * The text is trimmed, so this returns "--" after an empty setContent or setPhone.
     */
    fun getContent(): String = view.findViewById<TextView>(R.id.tv_content).text.toString().trim()

    fun setPhone(content: CharSequence?): CommonInfoView {
        if (content?.toString()?.lowercase()?.replace("null", "")?.trim().isNullOrEmpty()
            || content?.toString()?.lowercase() == "null") {
            view.findViewById<TextView>(R.id.tv_content).text = "--"
        } else {
            // LinkMovementMethod lets link spans in the text respond to taps. The text itself is
            // set as a plain String.
            view.findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance();
            view.findViewById<TextView>(R.id.tv_content).text = content.toString()
        }
        return this
    }

    fun setValueLines(simpleLine: Boolean = true) {
        // false allows up to 100 lines rather than an unlimited number.
        view.findViewById<TextView>(R.id.tv_content).maxLines = if (simpleLine) 1 else 100
    }

    fun setRightImgVisible(visible: Boolean): CommonInfoView {
        view.findViewById<View>(R.id.layout_right_icon).visibility = if (visible) VISIBLE else GONE
        return this
    }

    fun setRightImg(@DrawableRes imgId: Int): CommonInfoView {
        val imgViewRight = view.findViewById<ImageView>(R.id.img_right_icon)
        val imgRightLayout = view.findViewById<View>(R.id.layout_right_icon)
        // A resource id of 0 means no image and hides the icon container.
        if (imgId != 0) {
            imgRightLayout.visibility = VISIBLE
            imgViewRight.setImageResource(imgId)
        } else {
            imgRightLayout.visibility = GONE
        }
        return this
    }

    fun setRightImgClickCallback(clickCallback: (() -> Unit)?): CommonInfoView {
        val imgRightLayout = view.findViewById<View>(R.id.layout_right_icon)
        // The timestamp lives in this call's closure, so each call installs a new listener with a
        // fresh throttle.
        var lastClickTime: Long = 0L
        imgRightLayout.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // Clicks within 1000 ms of the last accepted one are dropped. If a click is
                // accepted at t, a click at t+500 is ignored and one at t+1200 passes. The first
                // click always passes because lastClickTime starts at 0.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis()
                    clickCallback?.run { this() }
                }
            }
        })
        return this
    }

}
