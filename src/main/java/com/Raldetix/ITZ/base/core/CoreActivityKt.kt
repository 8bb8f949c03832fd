/*
 * Shared activity helpers: one wires a toolbar's back arrow to onBackPressed, and one supplies the
 * base NavOptions builder.
 */
@file:JvmName("CoreActivityKt")

package com.Raldetix.ITZ.base.core

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavOptions

fun AppCompatActivity.setToolbarWithBack(toolbar: Toolbar?) {
    this.setSupportActionBar(toolbar)
    this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    toolbar?.setNavigationOnClickListener {
        this.onBackPressed()
    }
}

/**
 * Navigation options every nav() call starts from.
 */
fun getDefNavOptions(): NavOptions.Builder = NavOptions.Builder()
