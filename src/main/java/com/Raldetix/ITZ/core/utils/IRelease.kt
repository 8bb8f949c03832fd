/*
 * A one-method contract: implementers provide release(), which takes no arguments.
 */
package com.Raldetix.ITZ.core.utils

interface IRelease {
    fun release()
}
