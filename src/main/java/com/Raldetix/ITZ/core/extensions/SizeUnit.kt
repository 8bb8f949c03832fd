/*
 * Storage size units from bytes to terabytes, plus an Auto option.
 */
package com.Raldetix.ITZ.core.extensions

enum class SizeUnit {
        Byte,
        KB,
        MB,
        GB,
        TB,
        Auto
    }
