/*
 * Defines a Switch whose thumb and track drawables are picked from a switchType XML attribute read
 * once at construction. Only the two-argument constructor exists, so the widget is meant to be
 * created from a layout. Value 0 and any unknown value give the same iOS-style look, 1 gives a
 * custom selector pair, and 2 gives a rectangle variant that also shows ON and OFF text.
 */
package com.Raldetix.ui.component.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch
import com.Raldetix.ui.component.R

/**
 * 自定义开关
 */
class FunnySwitch(context: Context, attributeSet: AttributeSet) : Switch(context, attributeSet) {

    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.FunnySwitch)
        // When the attribute is missing, the value defaults to 0, the iOS-style drawables.
        val switchType = typedArray.getInt(R.styleable.FunnySwitch_switchType, 0) //获取switch的类型
        // Recycled right after the read, since only the integer is needed below.
        typedArray.recycle()

        when (switchType) {
            0 -> {
                //IOS样式
                setThumbResource(R.drawable.funny_switch_ios_thumb)
                setTrackResource(R.drawable.funny_switch_ios_track_selector)
            }
            1 -> {
                //自定义效果
                setThumbResource(R.drawable.funny_switch_custom_thumb_selector)
                setTrackResource(R.drawable.funny_switch_custom_track_selector)
            }
            2 -> {
                //矩形调调
                showText = true
                textOff = "OFF"
                textOn = "ON"
                setSwitchTextAppearance(context, R.style.funnySwitchTheme)
                setThumbResource(R.drawable.funny_switch_rectangle_thumb_selector)
                setTrackResource(R.drawable.funny_switch_rectangle_track)
            }
            else -> {
                // Unknown values fall back to the same drawables as type 0.
                setThumbResource(R.drawable.funny_switch_ios_thumb)
                setTrackResource(R.drawable.funny_switch_ios_track_selector)
            }
        }
    }

}
