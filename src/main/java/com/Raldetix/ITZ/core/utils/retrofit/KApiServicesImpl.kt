/*
 * Creates Retrofit service implementations on demand and keeps one per interface class, so later
 * calls for the same API return the same object.
 */
package com.Raldetix.ITZ.core.utils.retrofit

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import retrofit2.Retrofit

class KApiServicesImpl constructor(val retrofit: Retrofit) :
    KApiServices {
    private val apiCache: MutableMap<KClass<out Any>, Any> = ConcurrentHashMap()

    override fun <T : Any>create(api: KClass<T>): T{
        // The concurrent map is read without the lock, so a cached service returns at once.
        @Suppress("UNCHECKED_CAST") var serviceT: T? = apiCache[api] as T?
        if (serviceT != null) {
            return serviceT
        }
        // Under the lock, a thread that also missed rereads the map and gets the first thread's
        // service instead of creating another.
        synchronized(apiCache) {
            // Double check.
            @Suppress("UNCHECKED_CAST") serviceT = apiCache[api] as T?
            if (serviceT != null) return serviceT!!
            serviceT = retrofit.create(api.java)
            apiCache[api] = serviceT!!
        }
        return serviceT!!
    }

}
