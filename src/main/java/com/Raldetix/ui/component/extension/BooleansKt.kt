/*
 * Conditional helpers that run a block and return the receiver.
 */
package com.Raldetix.ui.component.extension

/**
 * 条件
 */
inline fun Boolean?.yes(block: () -> Unit) = also { if (this == true) block() }

/**
 * Null counts as not true, so the block runs for both false and null.
 */
inline fun Boolean?.no(block: () -> Unit) = also { if (this != true) block() }
