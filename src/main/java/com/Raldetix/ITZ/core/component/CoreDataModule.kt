/*
 * Builds the shared helpers behind CoreComponent: the activity and file managers are lazy
 * process-wide singletons guarded by double-checked locking, and Gson is configured fresh on each
 * call with a null-string factory and primitive adapters.
 */
package com.Raldetix.ITZ.core.component

import android.content.Context
import com.Raldetix.ITZ.core.CoreApplication
import com.Raldetix.ITZ.core.data.converter.NullStringToEmptyGsonTypeAdapterFactory
import com.Raldetix.ITZ.core.utils.KActivityManager
import com.Raldetix.ITZ.core.utils.KFileManager
import com.Raldetix.ITZ.core.utils.gson.BooleanAdapter
import com.Raldetix.ITZ.core.utils.gson.DoubleAdapter
import com.Raldetix.ITZ.core.utils.gson.FloatAdapter
import com.Raldetix.ITZ.core.utils.gson.IntAdapter
import com.Raldetix.ITZ.core.utils.gson.LongAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder

object CoreDataModule {

    /**
     * Volatile so that a thread skipping the lock sees a fully published instance once another
     * thread has set it.
     */
    @Volatile
    private var mKActivityManager: KActivityManager? = null

    fun provideActivityManager(): KActivityManager {
        if (mKActivityManager == null) {
            synchronized(KActivityManager::class) {
                if (mKActivityManager == null) {
                    mKActivityManager = KActivityManager()
                }
            }
        }
        return mKActivityManager ?: KActivityManager()
    }

    fun provideContext(application: CoreApplication): Context {
        return application
    }


    @Volatile
    private var mKFileManager: KFileManager? = null

    /**
     * The context passed on the first call is the one kept; later calls get the same instance
     * whatever context they pass.
     */
    fun provideFileManager(context: Context): KFileManager {
        if (mKFileManager == null) {
            synchronized(KFileManager::class) {
                if (mKFileManager == null) {
                    mKFileManager = KFileManager(context)
                }
            }
        }
        return mKFileManager ?: KFileManager(context)
    }

    fun provideGson(): Gson {
        // The adapters are keyed to primitive int, float, double, boolean and long, so they cover
        // fields Gson sees as primitives; nullable Kotlin properties compile to boxed types, which
        // these registrations do not name.
        val builder = GsonBuilder()
            .registerTypeAdapterFactory(NullStringToEmptyGsonTypeAdapterFactory())
            .registerTypeAdapter(Int::class.javaPrimitiveType, IntAdapter())
            .registerTypeAdapter(Float::class.javaPrimitiveType, FloatAdapter())
            .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleAdapter())
            .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanAdapter())
            .registerTypeAdapter(Long::class.javaPrimitiveType, LongAdapter())
        return builder.create()
    }


}
