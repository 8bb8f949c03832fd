/*
 * Adds Context and Fragment extensions that delegate to FunnyLoadingDialog.show; the Fragment one
 * returns null when no activity is attached.
 */
@file:JvmName("FunnyLoadingDialogKt")

package com.Raldetix.ui.component.widget

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * 显示弹框
 */
fun Context.showKLoading(builder: ((FunnyLoadingDialog.Builder.() -> Unit))? = null): FunnyLoadingDialog {
    return FunnyLoadingDialog.show(this, builder)
}

/**
 * 显示弹框
 */
fun Fragment.showKLoading(builder: ((FunnyLoadingDialog.Builder.() -> Unit))? = null): FunnyLoadingDialog? {
    return FunnyLoadingDialog.show(this, builder)
}
