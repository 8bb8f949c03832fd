/*
 * Top-level forwarder to GlobalContextProvider, callable from Java through the
 * GlobalContextProviderKt class.
 */
@file:JvmName("GlobalContextProviderKt")

package com.Raldetix.ui.component.utils

import android.content.Context

fun getGlobalContext(): Context {
    return GlobalContextProvider.getGlobalContext()
}
