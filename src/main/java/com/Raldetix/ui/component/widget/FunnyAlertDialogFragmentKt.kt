/*
 * Kotlin shortcuts that let an activity or fragment call showKAlert with a lambda configuring a
 * fresh default builder. They return the fragment that was shown. From Java they are reached
 * through FunnyAlertDialogFragmentKt.
 */
@file:JvmName("FunnyAlertDialogFragmentKt")

package com.Raldetix.ui.component.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.showKAlert(
    builder: FunnyAlertDialogFragment.FunnyAlertDialogDefaultBuilder.() -> Unit
): FunnyAlertDialogFragment {
    return FunnyAlertDialogFragment.show(this, builder)
}

fun Fragment.showKAlert(
    builder: FunnyAlertDialogFragment.FunnyAlertDialogDefaultBuilder.() -> Unit
): FunnyAlertDialogFragment {
    return FunnyAlertDialogFragment.show(this, builder)
}
