package com.Raldetix.ITZ.core.data

import android.content.Context

/**
 * Device identity holder handed out by the core component.
 */
class KImei(private val context: Context)
