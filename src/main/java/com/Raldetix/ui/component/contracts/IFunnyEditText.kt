/*
 * Declares the contract for a text-input component that wraps an EditText with a title, hint,
 * optional clear "x" and password modes. Callers configure it through mutable properties and
 * preset methods such as phoneConfig and passwordConfig. Edits are reported back through the
 * onInputChanged callback.
 */
package com.Raldetix.ui.component.contracts

import android.text.InputFilter
import android.widget.EditText

/**
 * 功能性EditText 基类 规约
 */
interface IFunnyEditText {

    /**
     * 为本控件定义一个标题
     */
    var title: CharSequence

    /**
     * 其hint
     */
    var hintText: CharSequence

    /**
     * 设置具体的值
     */
    var text: CharSequence

    /**
     * 获取具体的EditText
     */
    val etContentView: EditText

    /**
     * 开启键盘
     */
    fun openKeyboard()

    /**
     * 除去键盘
     */
    fun clearEditTextFocus()

    var textSize: Int

    var filters: Array<InputFilter>

    var maxLength: Int

    var inputType: Int

    /**
     * 值变化
     */
    var onInputChanged: (CharSequence) -> Unit

    var keyListenerValue: String

    /**
     * 配置为电话输入模式
     */
    fun phoneConfig()

    /**
     * 是否要有x
     */
    var isClearable: Boolean

    /**
     * 清除并且焦点落入键盘
     */
    fun clearAndOpenKeyboard()

    /**
     * x的显示状态
     */
    var clearVisible: Boolean

    /**
     * 是密码模式
     */
    var isPasswordType: Boolean

    /**
     * 是明码
     */
    var isEyeMode: Boolean

    fun passwordConfig()
    /**
     * Overload of passwordConfig that also takes a limit on input length.
     */
    fun passwordConfig(maxLength: Int)
}
