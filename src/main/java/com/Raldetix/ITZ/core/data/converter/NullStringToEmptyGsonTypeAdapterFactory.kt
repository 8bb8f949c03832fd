/*
 * Supplies a Gson adapter for String fields only and returns null for every other type, so Gson
 * falls back to its own adapters. On reading, a JSON null string becomes empty text.
 */
package com.Raldetix.ITZ.core.data.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.util.Objects

/**
 * 把null的字符串转为空字符串，不然到界面上会自动显示字符串null
 */
class NullStringToEmptyGsonTypeAdapterFactory : TypeAdapterFactory {
    override fun <T : Any?> create(gson: Gson?, type: TypeToken<T>?): TypeAdapter<T>? {
        val rawType = type?.rawType

        // A null type fails here with NullPointerException rather than at the comparison below.
        Objects.requireNonNull(rawType, "null cannot be cast to non-null type java.lang.Class<T of com.Raldetix.ITZ.core.data.converter.NullStringToEmptyGsonTypeAdapterFactory.create>")

        if (rawType == String::class.java) {
            return StringNullAdapter() as TypeAdapter<T>
        }
        return null
    }

    /**
     * 自定义 String 类型转换器
     */
    class StringNullAdapter : TypeAdapter<String>() {
        @Throws(IOException::class)
        override fun write(out: JsonWriter?, value: String?) {
            // Null is still written as JSON null, so a write-then-read round trip turns null into
            // empty text.
            if (value == null) {
                out?.nullValue()
                return
            }
            out?.value(value)
        }

        @Throws(IOException::class)
        override fun read(reader: JsonReader?): String? {
            /**
             *解析 JSON中的值为NULL的情况
             * 因为 NULL 并不是 STRING ，如果不转换会报错
             */
            if (reader?.peek() == JsonToken.NULL) {
                // The null token must be consumed, or the reader stays on it and the next read
                // fails.
                reader.nextNull()
                return ""
            }
            /**
             * 正常的，只处理了 NULL的情况，其它的还是原样解析
             */
            return reader?.nextString()
        }

    }
}
