/*
 * Provides an AppCompatButton whose look comes from custom XML attributes. Construction first
 * reads btnType to pick one of five default styles. It then reads every attribute again with that
 * style as the fallback, so values written in XML override the style. Unless a background drawable
 * is given, colours, corner radii and stroke settings are gathered into one lazily created model,
 * and its shape becomes a GradientDrawable with state-dependent fill and stroke. The public
 * setters edit that same shape and rebuild the whole background, so earlier values persist between
 * calls.
 */
package com.Raldetix.ui.component.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.Raldetix.ui.component.R
import com.Raldetix.ui.component.extension.createColorStateList
import com.Raldetix.ui.component.extension.dp2px
import com.Raldetix.ui.component.model.FunnyShapeModel

/**
 * 百变多功能可自定义颜色按钮
 */
class FunnyButton(context: Context, attrs: AttributeSet) : AppCompatButton(context, attrs) {

    data class ButtonModel(
        var shape: FunnyShapeModel, var normalTextColor: Int, var pressTextColor: Int, var disabledTextColor: Int,
        var btnTextSize: Float = 16f
    )

    /**
     * One mutable model is shared by init and the public setters. Each setter edits its shape and
     * regenerates the background, so values taken from XML remain until they are overwritten.
     */
    private val defaultBtnModel by lazy { ButtonModel(FunnyShapeModel(), -1, -1, -1) }

    init {
        gravity = Gravity.CENTER
        setPadding(0, 0, 0, 0)
        isAllCaps = false
        // Dropping the state-list animator stops pressing from animating elevation, so the
        // elevation set below stays fixed.
        stateListAnimator = null
        var style = -1
        // This first pass only resolves btnType and is recycled at once, because its sole job is
        // choosing the default style for the second pass.
        context.obtainStyledAttributes(attrs, R.styleable.FunnyButton).apply {
            val btnType = getInt(R.styleable.FunnyButton_btnType, 0)
            recycle()
            // An absent btnType gives 0, which selects ButtonMain, and btnType 2 selects
            // ButtonText. Any value outside 0..3 falls back to ButtonNormal.
            style = when (btnType) {
                0 -> R.style.FunnyButton_ButtonMain
                1 -> R.style.FunnyButton_ButtonSub
                2 -> R.style.FunnyButton_ButtonText
                3 -> R.style.FunnyButton_ButtonGraySub
                else -> R.style.FunnyButton_ButtonNormal
            }
        }
        // Passing the chosen style as defStyleRes makes any attribute missing from the XML resolve
        // from that style instead of the getX default.
        context.obtainStyledAttributes(attrs, R.styleable.FunnyButton, 0, style).apply {
            //根据阴影属性值设置阴影
            elevation = getDimension(R.styleable.FunnyButton_btnElevation, 0f)
            setMinWidth(getDimension(R.styleable.FunnyButton_btnMinWidth, 0f).toInt())
            setMinHeight(getDimension(R.styleable.FunnyButton_btnMinHeight, 0f).toInt())
            // When a drawable is supplied, it wins outright and none of the colour, radius or
            // stroke attributes are read. The text settings below still apply.
            val backgroundDrawable = getDrawable(R.styleable.FunnyButton_btnBackgroundDrawable)
            if (backgroundDrawable == null) {
                //根据按钮类型或者自定义样式属性值,生成Shape Drawable背景
                val normalColor = getColor(R.styleable.FunnyButton_btnNormalColor, 0)
                // A colour of 0 is read as "not set", so the model default is kept. The normal
                // colour must be stored first, because the press colour falls back to it.
                normalColor.run { if (this != 0) defaultBtnModel.shape.normalColor = this }
                // 按下时的颜色 + 正常时的颜色在不设置按下颜色的时候有效
                defaultBtnModel.shape.pressColor =
                    getColor(R.styleable.FunnyButton_btnPressColor, defaultBtnModel.shape.normalColor ?: 0)
                val disabledColor = getColor(R.styleable.FunnyButton_btnDisabledColor, 0)
                disabledColor.run { if (this != 0) defaultBtnModel.shape.disabledColor = this }
                // 圆角弧度
                getDimension(R.styleable.FunnyButton_btnRadius, -1f).apply {
                    // The -1f sentinel marks an absent attribute, while an explicit 0 is stored
                    // and gives square corners.
                    if (this != -1f) {
                        defaultBtnModel.shape.radius = this
                    }
                }
                // 左上角弧度
                getDimension(R.styleable.FunnyButton_btnTopLeftRadius, -1f).apply {
                    if (this != -1f) {
                        defaultBtnModel.shape.topLeftRadius = this
                    }
                }
                // 右上角弧度
                getDimension(R.styleable.FunnyButton_btnTopRightRadius, -1f).apply {
                    if (this != -1f) {
                        defaultBtnModel.shape.topRightRadius = this
                    }
                }
                // 左下角弧度
                getDimension(R.styleable.FunnyButton_btnBottomLeftRadius, -1f).apply {
                    if (this != -1f) {
                        defaultBtnModel.shape.bottomLeftRadius = this
                    }
                }
                // 右下角弧度
                getDimension(R.styleable.FunnyButton_btnBottomRightRadius, -1f).apply {
                    if (this != -1f) {
                        defaultBtnModel.shape.bottomRightRadius = this
                    }
                }
                // 按钮边框宽度（仅作为描边而不是层叠显示，要lager 0）
                val strokeWith = getDimension(R.styleable.FunnyButton_btnStrokeWith, 0f)
                // Stroke attributes are read only for a positive width. The width is truncated to
                // whole pixels, for example 1.5px becomes 1.
                if (strokeWith > 0) {
                    defaultBtnModel.shape.strokeWith = strokeWith.toInt()
                    // 按钮边框的正常时的颜色
                    val strokeNColor = getColor(R.styleable.FunnyButton_btnStrokeNormalColor, 0)
                    // 按钮边框的按下时的颜色
                    val strokePColor = getColor(R.styleable.FunnyButton_btnStrokePressColor, 0)
                    // 按钮边框的禁用时的颜色
                    val strokeDColor = getColor(R.styleable.FunnyButton_btnStrokeDisabledColor, 0)
                    // Stroke colours left at 0 keep whatever the model already holds.
                    if (strokeNColor != 0) {
                        defaultBtnModel.shape.strokeNormalColor = strokeNColor
                    }
                    if (strokePColor != 0) {
                        defaultBtnModel.shape.strokePressColor = strokePColor
                    }
                    if (strokeDColor != 0) {
                        defaultBtnModel.shape.strokeDisabledColor = strokeDColor
                    }
                }
                setButtonBackground(this@FunnyButton, defaultBtnModel.shape)
            } else {
                background = backgroundDrawable
            }
            // An absent text colour passes -1 to createColorStateList, and -1 as an ARGB int is
            // opaque white.
            val tNColor = getColor(R.styleable.FunnyButton_btnNormalTextColor, -1)
            val tPColor = getColor(R.styleable.FunnyButton_btnPressTextColor, -1)
            val tDColor = getColor(R.styleable.FunnyButton_btnDisabledTextColor, -1)
            setTextColor(createColorStateList(tNColor, tPColor, tDColor))
            // The dimension is already in pixels, so the PX unit avoids scaling it a second time.
            // The fallback is 18dp converted to px.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getDimension(
                    R.styleable.FunnyButton_btnTextSize, context.dp2px(18f)
                )
            )
            // The TypedArray must not be read after recycle, so this stays after the last
            // attribute access.
            recycle()
        }
    }

    /**
     * 动态设置圆角弧度
     */
    fun setButtonRadius(
        topLeftRadius: Float? = null,
        topRightRadius: Float? = null,
        bottomLeftRadius: Float? = null,
        bottomRightRadius: Float? = null
    ) {
        // Parameters left out default to null and clear those corners. Calling with no arguments
        // returns the shape to the uniform radius.
        defaultBtnModel.shape.topLeftRadius = topLeftRadius
        defaultBtnModel.shape.topRightRadius = topRightRadius
        defaultBtnModel.shape.bottomLeftRadius = bottomLeftRadius
        defaultBtnModel.shape.bottomRightRadius = bottomRightRadius
        // This replaces any background, including one set from btnBackgroundDrawable.
        setButtonBackground(this, defaultBtnModel.shape)
    }

    /**
     * 设置边框颜色
     */
    fun setStrokeColor(color: Int, pressColor: Int = color) {
        // Width and disabled colour are untouched, so nothing is drawn unless a positive stroke
        // width was already set.
        defaultBtnModel.shape.strokeNormalColor = color
        defaultBtnModel.shape.strokePressColor = pressColor
        setButtonBackground(this, defaultBtnModel.shape)
    }

    /**
     * 根据 Shape 模型生成背景：单独设置的角优先于统一圆角，描边宽度大于 0 时才绘制描边
     */
    private fun setButtonBackground(view: View, shape: FunnyShapeModel) {
        val drawable = GradientDrawable()
        // The uniform radius is used only when no single corner is set. If radius is also null,
        // the corners stay square.
        if (shape.topLeftRadius == null && shape.topRightRadius == null &&
            shape.bottomLeftRadius == null && shape.bottomRightRadius == null
        ) {
            shape.radius?.let { drawable.setCornerRadius(it) }
        } else {
            // Once any corner is set, unset corners become 0. For example, topLeft 8 alone yields
            // one rounded corner, and radius is ignored.
            val topLeft = shape.topLeftRadius ?: 0f
            val topRight = shape.topRightRadius ?: 0f
            val bottomLeft = shape.bottomLeftRadius ?: 0f
            val bottomRight = shape.bottomRightRadius ?: 0f
            // GradientDrawable expects x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left.
            drawable.setCornerRadii(
                floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
            )
        }
        if ((shape.strokeWith ?: 0) > 0) {
            val strokeColors =
                createColorStateList(shape.strokeNormalColor, shape.strokePressColor, shape.strokeDisabledColor)
            // The preceding check guarantees strokeWith is non-null and positive here.
            drawable.setStroke(shape.strokeWith!!, strokeColors)
        }
        // Missing fill colours become 0 before the normal, pressed and disabled fill is built.
        drawable.setColor(
            createColorStateList(shape.normalColor ?: 0, shape.pressColor ?: 0, shape.disabledColor ?: 0)
        )
        view.background = drawable
    }
}
