/*
 * Extension functions let any activity or fragment open the bottom menu from a builder block; the
 * JvmName annotation fixes the class name Java callers see.
 */
@file:JvmName("FunnyBottomMenuDialogKt")

package com.Raldetix.ui.component.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.showBottomMenu(
    builder: FunnyBottomMenuDialog.FunnyBottomSheetMenuDefaultBuilder.() -> Unit
): FunnyBottomMenuDialog {
    return FunnyBottomMenuDialog.show(this, builder)
}

fun Fragment.showBottomMenu(
    builder: FunnyBottomMenuDialog.FunnyBottomSheetMenuDefaultBuilder.() -> Unit
): FunnyBottomMenuDialog {
    return FunnyBottomMenuDialog.show(this, builder)
}
