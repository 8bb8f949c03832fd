/*
 * Builds NumberKeyListener objects that accept only a chosen character set (digits and ASCII
 * letters by default) and report a caller-chosen input type to the keyboard.
 */
package com.Raldetix.ui.component.utils

import android.text.InputType.TYPE_CLASS_TEXT
import android.text.method.NumberKeyListener

object DigitsUtils {
    private const val VALUE = "0123456789zxcvbnmasdfghjklqwertyuiopZXCVBNMASDFGHJKLQWERTYUIOP"
    const val VALUE1 = ("0123456789zxcvbnmasdfghjklqwertyuiopZXCVBNMASDFGHJKLQWERTYUIOP,.?!:/@...\";'~()<>([<{*&[]\\`#\$%^_+-={}|}>])")

    /**
     * Each call returns a new listener, and every getAcceptedChars call copies the string into a
     * fresh char array.
     */
    fun digitsKeyListener(inputType: Int = TYPE_CLASS_TEXT, digist: String = VALUE): NumberKeyListener {

        return object : NumberKeyListener() {
            override fun getInputType(): Int {
                return inputType
            }

            override fun getAcceptedChars(): CharArray {
                return digist.toCharArray()
            }
        }
    }
}
