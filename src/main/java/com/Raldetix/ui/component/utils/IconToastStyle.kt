/*
 * A toast style that inflates a layout showing one given icon image and takes its placement from
 * an optional wrapped style. With no wrapped style the toast is centred with zero offsets and
 * margins. Otherwise gravity and offsets come from the wrapped style, while margins use the
 * interface defaults.
 */
package com.Raldetix.ui.component.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.Raldetix.ui.component.R
import com.hjq.toast.config.IToastStyle

class IconToastStyle(
    private val iconRes: Int, private val style: IToastStyle<*>?
) : IToastStyle<View> {
    override fun createView(context: Context): View {
        // The view is inflated with no parent. If the layout lacks the icon id, findViewById
        // yields null and setImageResource throws.
        val view: View = LayoutInflater.from(context).inflate(R.layout.funny_toast_icon, null)
        view.findViewById<ImageView>(R.id.funny_img_toast_icon).setImageResource(
            iconRes
        )
        return view
    }

    override fun getGravity(): Int {
        if (style == null) {
            return Gravity.CENTER
        } else {
            return style.gravity
        }
    }

    override fun getXOffset(): Int {
        if (style == null) {
            return 0
        } else {
            return style.xOffset
        }
    }

    override fun getYOffset(): Int {
        if (style == null) {
            return 0
        } else {
            return style.yOffset
        }
    }

    override fun getHorizontalMargin(): Float {
        if (style == null) {
            return 0f
        } else {
            return super.getHorizontalMargin()
        }
    }

    override fun getVerticalMargin(): Float {
        if (style == null) {
            return 0f
        } else {
            return super.getVerticalMargin()
        }
    }
}
