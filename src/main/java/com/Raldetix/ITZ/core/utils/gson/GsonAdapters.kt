package com.Raldetix.ITZ.core.utils.gson

import com.Raldetix.ITZ.core.component.CoreDataModule
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Primitive fields tolerate the server's empty strings, nulls and numbers sent as text: whatever
 * does not parse reads as the type's zero or false.
 */
abstract class LenientAdapter<T>(private val zero: T, private val parse: (JsonElement) -> T) : JsonDeserializer<T> {
    /**
     * Null, JSON null and values that do not parse all give zero. IntAdapter reads "12" as 12 and
     * "" as 0.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): T =
        json?.takeUnless { it.isJsonNull }?.let { runCatching { parse(it) }.getOrNull() } ?: zero
}

class IntAdapter : LenientAdapter<Int>(0, { it.asInt })
class FloatAdapter : LenientAdapter<Float>(0f, { it.asFloat })
class DoubleAdapter : LenientAdapter<Double>(0.0, { it.asDouble })
class LongAdapter : LenientAdapter<Long>(0L, { it.asLong })
class BooleanAdapter : LenientAdapter<Boolean>(false, {
    // True only for JSON true, 1, "1" or "true" in any case. Objects and arrays throw in
    // asJsonPrimitive and read as false.
    if (it.asJsonPrimitive.isBoolean) it.asBoolean else it.asString == "1" || it.asString.equals("true", true)
})

/** The app's Gson, with the adapters above. */
val localGson: Gson by lazy { CoreDataModule.provideGson() }

/**
 * The property localGson already has a JVM getter named getLocalGson, so this function needs
 * another JVM name.
 */
@JvmName("obtainLocalGson")
fun getLocalGson(): Gson = localGson

fun Any.toJson(): String = localGson.toJson(this)
