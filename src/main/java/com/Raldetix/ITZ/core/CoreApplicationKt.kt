/*
 * Extension shortcuts that fetch the shared component provider from any Context or Activity
 * through its application context.
 */
@file:JvmName("CoreApplicationKt")

package com.Raldetix.ITZ.core

import android.app.Activity
import android.content.Context
import com.Raldetix.ITZ.core.component.CoreComponentProvider

fun Context.coreComponent(): CoreComponentProvider {
    return CoreApplication.coreComponent(this)
}

fun Activity.coreComponent(): CoreComponentProvider {
    return CoreApplication.coreComponent(this)
}
