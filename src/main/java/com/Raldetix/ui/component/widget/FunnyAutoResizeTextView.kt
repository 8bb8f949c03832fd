package com.Raldetix.ui.component.widget

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatTextView

/**
 * Single-line text view that shrinks its font after layout until the text fits the width left
 * after horizontal padding.
 */
class FunnyAutoResizeTextView(
    context: Context,
    attrs: AttributeSet
) : AppCompatTextView(context, attrs) {

    init {
        maxLines = 1
    }

    var receiveStatus: ((Boolean) -> Unit)? = null
    private val maxReduceTimes = 5
    private var reduceScale = 2f
    // The size the view was given; each fit starts from it, so one shrink does not feed the next.
    private val maxTextSize = textSize
    private val tempTextPaint by lazy {
        TextPaint()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (measuredHeight > 0 && measuredWidth > 0) {
            // Starts from the given size with at most five shrink steps of reduceScale pixels
            // each, so 40px can drop to 30px at the lowest.
            autoSizeText(suggestedSizeInPx = maxTextSize, reduceTime = maxReduceTimes)
        }
    }

    private fun autoSizeText(suggestedSizeInPx: Float, reduceTime: Int) {
        try {
            // Stops at the step limit or at 11px or below, applies the size reached and still
            // reports true.
            if (reduceTime <= 0 || suggestedSizeInPx <= 11f) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, suggestedSizeInPx)
                receiveStatus?.invoke(true)
                return
            }
            // Measures with a copy of the view's paint so trial sizes do not touch the paint used
            // for drawing.
            tempTextPaint.set(paint)
            tempTextPaint.textSize = suggestedSizeInPx

            val availableWidth = measuredWidth - paddingLeft - paddingRight
            val staticLayout = StaticLayout(
                text,
                tempTextPaint,
                availableWidth,
                Layout.Alignment.ALIGN_NORMAL,
                0f,
                0f,
                includeFontPadding
            )
            val lineCount = staticLayout.lineCount
            if (lineCount > maxLines) {
                autoSizeText(suggestedSizeInPx - reduceScale, reduceTime - 1)
            } else {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, suggestedSizeInPx)
                receiveStatus?.invoke(true)
            }
        } catch (e: Throwable) {
            // A failure while measuring still reports true and leaves the text size as it was.
            receiveStatus?.invoke(true)
        }
    }



}
