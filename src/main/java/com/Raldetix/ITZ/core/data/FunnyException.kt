package com.Raldetix.ITZ.core.data

/**
 * A local error shown to the user with the response's message.
 */
class FunnyException(val response: Response<*>) : RuntimeException(response.msg)
