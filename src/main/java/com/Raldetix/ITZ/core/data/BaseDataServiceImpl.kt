/*
 * Runs a data service's coroutines on the UI dispatcher as children of one root job, so a single
 * release call cancels all of them. Subclasses supply service. The context comes from a global
 * provider, and the core component is resolved lazily on first access.
 */
package com.Raldetix.ITZ.core.data

import android.content.Context
import android.util.Log
import com.Raldetix.ITZ.core.coreComponent
import com.Raldetix.ITZ.core.component.CoreComponentProvider
import com.Raldetix.ITZ.core.utils.IRelease
import com.Raldetix.ui.component.utils.GlobalContextProvider
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseDataServiceImpl<T>: IRelease {
    protected val context:Context = GlobalContextProvider.globalContext

    protected val coreComponent:CoreComponentProvider by lazy {
        context.coreComponent()
    }

    abstract val service:T

    fun safetyLaunch(block:suspend CoroutineScope.()->Unit): JobWrapper {
        val jobWrapper = JobWrapper()
        jobWrapper.job = launch {
            try {
                block()
            }catch (e:Throwable){
                // Throwable includes CancellationException, so a job cancelled through release
                // also reaches onFailure, or the log when no handler is set.
                jobWrapper.onFailure?.invoke(e)?:Log.e(e.toString(),"safetyLaunch")
            }
        }
        return jobWrapper
    }

    /**
     * Passing rootJob as the parent ties these coroutines to release, even though they start in
     * GlobalScope.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit) = GlobalScope.launch(
        CoroutinesDispatchers.ui + rootJob,
        block = block
    )

    override fun release() {
        rootJob.cancel()
    }

    // A cancelled root job is replaced so later launches still run
    protected var rootJob: CompletableJob = Job()
        get() {
            if (field.isCancelled) {
                field = Job()
            }
            return field
        }
}
