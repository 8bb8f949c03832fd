package com.Raldetix.ui.component.widget

import com.hjq.toast.ToastStrategy

/**
 * Toast strategy that shows every toast for a fixed duration.
 */
internal class KToastStrategy(val duration: Int) : ToastStrategy() {

    /**
     * The text is ignored; every toast uses the same duration.
     */
    override fun getToastDuration(text: CharSequence?): Int {
        return duration
    }
}
