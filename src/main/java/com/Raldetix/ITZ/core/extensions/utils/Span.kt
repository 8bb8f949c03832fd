/*
 * Styled text builder: append records where the latest text starts, and clickSpan spans from there
 * to the end.
 */
package com.Raldetix.ITZ.core.extensions.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan

/**
 * Builds styled text: each span applies to the text appended just before it.
 */
class Span(val context: Context) {
    private val builder = SpannableStringBuilder()
    private var lastStart = 0

    fun append(text: CharSequence?) {
        lastStart = builder.length
        builder.append(text ?: "")
    }

    fun clickSpan(span: ClickableSpan) {
        builder.setSpan(span, lastStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    inner class Creator {
        /**
         * Returns the live builder, not a copy, so later appends show in text already handed out.
         */
        fun create(): SpannableStringBuilder = builder
    }
}
