/*
 * A text view that picks its alignment after measuring. Single-line text is centred horizontally,
 * while wrapped text starts at the leading edge and is centred vertically.
 */
package com.Raldetix.ui.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class FunnyAlertTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Gravity is set only after super.onMeasure, because lineCount depends on the text layout
        // built during that call.
        if (lineCount > 1) {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
        } else {
            gravity = Gravity.CENTER_HORIZONTAL
        }
    }
}
