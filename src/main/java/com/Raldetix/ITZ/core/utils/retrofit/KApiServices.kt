/*
 * Declares how callers get an implementation of an API interface type.
 */
package com.Raldetix.ITZ.core.utils.retrofit

import kotlin.reflect.KClass

interface KApiServices {
    fun<T:Any> create(api: KClass<T>): T

}
