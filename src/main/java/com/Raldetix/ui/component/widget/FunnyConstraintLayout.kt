/*
 * A ConstraintLayout that paints itself as a rounded card using its own styled attributes. Each
 * corner falls back to layoutRadius, a GradientDrawable takes the solid colour and the stroke, and
 * this drawable becomes the background only when a solid colour is given.
 */
package com.Raldetix.ui.component.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.Raldetix.ui.component.R

/**
 * ConstraintLayout drawn as a rounded card from its layout* attributes: solid and stroke colour,
 * stroke width, and one radius or one per corner.
 */
class FunnyConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        context.obtainStyledAttributes(attrs, R.styleable.FunnyConstraintLayout).apply {
            val radius = getDimension(R.styleable.FunnyConstraintLayout_layoutRadius, 0f)
            // A corner with no attribute of its own uses the shared radius. For example, radius
            // 8dp with only layoutTopLeftRadius set to 0 gives a square top-left corner and three
            // 8dp corners.
            fun corner(index: Int) = getDimension(index, radius)
            val topLeft = corner(R.styleable.FunnyConstraintLayout_layoutTopLeftRadius)
            val topRight = corner(R.styleable.FunnyConstraintLayout_layoutTopRightRadius)
            val bottomRight = corner(R.styleable.FunnyConstraintLayout_layoutBottomRightRadius)
            val bottomLeft = corner(R.styleable.FunnyConstraintLayout_layoutBottomLeftRadius)
            // Unless layoutSolidColor is set, the background is left as it is, and the radius and
            // stroke attributes are ignored.
            if (hasValue(R.styleable.FunnyConstraintLayout_layoutSolidColor)) background = GradientDrawable().apply {
                // cornerRadii takes an x and y pair for each corner, in the order top-left,
                // top-right, bottom-right, bottom-left, so every radius appears twice.
                cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
                setColor(getColor(R.styleable.FunnyConstraintLayout_layoutSolidColor, 0))
                // Without layoutStrokeWith the stroke width is 0, so no border is drawn.
                setStroke(
                    getDimensionPixelSize(R.styleable.FunnyConstraintLayout_layoutStrokeWith, 0),
                    getColor(R.styleable.FunnyConstraintLayout_layoutStrokeColor, 0)
                )
            }
            // The typed array is recycled only after every attribute has been read from it.
            recycle()
        }
    }
}
