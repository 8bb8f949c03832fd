/*
 * Retrofit converter factory that wraps Gson's adapter for each declared response type in
 * GsonResponseBodyCompatConverter.
 */
package com.Raldetix.ITZ.core.data.converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Hands every response body to GsonResponseBodyCompatConverter, which reads the code/msg/data
 * envelope.
 */
class GsonConverterCompatFactory(private val gson: Gson) : Converter.Factory() {
    /**
     * Request bodies are not handled here; the base factory returns null for them, so Retrofit
     * asks other factories.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> = GsonResponseBodyCompatConverter(gson.getAdapter(TypeToken.get(type)))
}
