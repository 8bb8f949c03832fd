package com.Raldetix.ITZ.core.extensions

/**
 * Seconds To Day Default Format
 * @receiver Long
 * @return String?
 */
fun Long.seconds2day(): String? = kotlin.runCatching {
    // Days Hours Minutes Seconds
    val days = "%02d".format(this / (24 * 60 * 60)) // 天
    // Remainder after whole days, e.g. 90061 s leaves 3661 s after 1 day, so the result is
    // 01天01时01分01秒.
    val hoursDay = this % (24 * 60 * 60) // 小时
    val hours = "%02d".format(hoursDay / (60 * 60))
    val minuteDay = hoursDay % (60 * 60) // 分
    val minutes = "%02d".format(minuteDay / 60)
    val seconds = "%02d".format(minuteDay % 60) // 秒
    "${days}天${hours}时${minutes}分${seconds}秒"
}.getOrNull()
