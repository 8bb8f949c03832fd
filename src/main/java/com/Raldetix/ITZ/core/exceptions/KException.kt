/*
 * Runtime exception that carries an integer errCode next to its message, with grouped code
 * constants. errCode defaults to -1, and @JvmOverloads lets Java callers omit the trailing
 * arguments.
 */
package com.Raldetix.ITZ.core.exceptions

/**
 * 自定义异常
 */
class KException : RuntimeException {

    val errCode: Int

    @JvmOverloads
    constructor(message: String, errCode: Int = -1, cause: Throwable? = null) : super(
        message,
        cause
    ) {
        this.errCode = errCode
    }

    object Code {

        const val TYPE_CONVERSION_EXCEPTION = -0x00010001

        object Vehicle {
            const val VEHICLE_MILEAGE_ZERO = 0x00020001
            const val VEHICLE_MILEAGE_NO_CHANGE = 0x00020003
        }

        object Notify {
            const val NOTIFICATION_UNABLE = 0x00030001
            const val WECHAT_NOTIFICATION_UNABLE = 0x00030002
        }
    }
}
