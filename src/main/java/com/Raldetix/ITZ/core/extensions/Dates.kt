package com.Raldetix.ITZ.core.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The date as yyyy-MM-dd.
 */
fun Date?.d2short(): String? = this?.let { SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(it) }
