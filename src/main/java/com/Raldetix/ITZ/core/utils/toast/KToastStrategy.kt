/*
 * Makes ToastUtils show every toast for one fixed duration, whatever its text.
 */
package com.Raldetix.ITZ.core.utils.toast

import com.hjq.toast.ToastStrategy

internal class KToastStrategy(val duration: Int) : ToastStrategy() {
    override fun getToastDuration(text: CharSequence?): Int {
        return duration
    }
}
