/*
 * Draws a red badge behind the view's text. Texts shorter than three characters are measured as a
 * square and filled as a circle; longer ones keep their normal size and get a rounded rectangle.
 * onMeasure copies the text size into the shared paint, so onDraw centers the text with the same
 * font metrics.
 */
package com.Raldetix.ITZ.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

class RedTipsTextView(context: Context, attrs: AttributeSet) :
    AppCompatTextView(context, attrs) {

    private val paint = Paint()

    private val defaultColor = Color.parseColor("#FF3B30")

    /**
     * The 10dp corner radius is converted to pixels and cut to a whole pixel.
     */
    private val radius by lazy {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f,
            context.resources.displayMetrics).toInt().toFloat()
    }

    init {
        paint.isAntiAlias = true
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        paint.textSize = textSize

        // Short texts are measured as a square so the badge draws as a circle
        if(text.toString().length<3){
            val side = Math.max((paint.measureText(text.toString()) + paddingEnd + paddingStart),
                (paint.descent() - paint.ascent() + paddingTop + paddingBottom))

            // Adding 1 before truncating rounds up, so a side of 20.4 gives 21.
            val size = (side + 1).toInt();
            setMeasuredDimension(size,size)
        }

    }

    override fun onDraw(canvas: Canvas?) {

        val cX = width / 2f
        val cY = height / 2f

        paint.color = this.defaultColor

        if(text.toString().length<3){
            canvas?.drawCircle(cX,cY,if (cX>cY) cX else cY,paint)
        }else{
            canvas?.drawRoundRect(0f,0f,width.toFloat(),height.toFloat(), radius, radius,paint)
        }

        paint.color = currentTextColor;

        // Ascent is negative, so subtracting half of descent plus ascent centers the glyphs
        // vertically around cY.
        canvas?.drawText(text.toString(),cX-paint.measureText(text.toString())/2,cY-(paint.descent() + paint.ascent()) / 2,paint);

    }

}
