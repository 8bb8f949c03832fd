/*
 * Lets callers write create<Foo>() instead of passing Foo::class.
 */
package com.Raldetix.ITZ.core.utils.retrofit

inline fun <reified T : Any> KApiServices.create(): T = create(T::class)
