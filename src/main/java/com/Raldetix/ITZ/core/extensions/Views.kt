/*
 * Keyboard and EditText helpers for views, activities and fragments.
 */
package com.Raldetix.ITZ.core.extensions

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Posting lets pending focus or layout changes finish first; the call runs on the UI thread after
 * delay milliseconds.
 */
fun View.hideKeyboardWithDelay(delay: Long = 100L) {
    postDelayed({ hideKeyboard() }, delay)
}

/**
 * Without a focused view the decor view's window token is used, which still belongs to the window.
 */
fun Activity.hideKeyboard() {
    (currentFocus ?: window?.decorView)?.hideKeyboard()
}

fun Fragment.hideKeyboard() {
    (activity?.currentFocus ?: view)?.hideKeyboard()
}

/** Puts the cursor after the last character. */
fun EditText.setLastSelection() {
    // Null text gives 0, the start.
    setSelection(text?.length ?: 0)
}

/** Calls afterChanged with the text after each change. */
fun EditText.addTextChangedListener(afterChanged: (Editable?) -> Unit) {
    // Only afterTextChanged is forwarded; the other two callbacks do nothing.
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = afterChanged(s)
    })
}
