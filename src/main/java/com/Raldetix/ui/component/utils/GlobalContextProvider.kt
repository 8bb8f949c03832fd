/*
 * Holds one app-wide Context. Reading it before it is assigned throws
 * UninitializedPropertyAccessException, as lateinit requires.
 */
package com.Raldetix.ui.component.utils

import android.content.Context

object GlobalContextProvider {
    internal lateinit var globalContext: Context

    fun getGlobalContext(): Context {
        return globalContext
    }
}
