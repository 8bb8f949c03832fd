/*
 * Builds styled text by running a Span configuration block and creating its result, and a TextView
 * helper assigns that as text.
 */
package com.Raldetix.ITZ.core.extensions

import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.TextView
import com.Raldetix.ITZ.core.extensions.utils.Span
import com.Raldetix.ui.component.utils.GlobalContextProvider

/**
 * A null context falls back to GlobalContextProvider's shared context.
 */
fun spannableStringBuilder(ctx: Context?, init: Span.() -> Unit) = Span(
    ctx ?: GlobalContextProvider.globalContext
).also(init).Creator().create()

fun TextView.setSpanText(init: Span.() -> Unit) {
    text = spannableStringBuilder(this.context, init)
}
