/*
 * Launch helpers on GlobalScope. safetyUI and safetyIO catch what the block throws and pass it to
 * the JobWrapper's onFailure, ui launches without catching, and withIO runs a block on the IO
 * dispatcher and returns its result.
 */
package com.Raldetix.ITZ.core.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CoroutinesDispatchers {
    val ui = Dispatchers.Main
    val io = Dispatchers.IO
}

/**
 * A launched job whose failure goes to onFailure, set right after the launch.
 */
class JobWrapper {
    var job: Job? = null
    var onFailure: ((Throwable) -> Unit)? = null

    fun onFailure(block: (Throwable) -> Unit): JobWrapper {
        onFailure = block
        return this
    }
}

private fun safetyLaunch(dispatcher: kotlinx.coroutines.CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit): JobWrapper {
    val wrapper = JobWrapper()
    wrapper.job = GlobalScope.launch(dispatcher) {
        try {
            block()
        } catch (e: Throwable) {
            // The handler is read only when the block throws, so one set by chaining onFailure
            // after launch applies if it is set by then; without one the throwable is swallowed.
            wrapper.onFailure?.invoke(e)
        }
    }
    return wrapper
}

fun safetyUI(block: suspend CoroutineScope.() -> Unit): JobWrapper = safetyLaunch(CoroutinesDispatchers.ui, block)

fun safetyIO(block: suspend CoroutineScope.() -> Unit): JobWrapper = safetyLaunch(CoroutinesDispatchers.io, block)

fun ui(block: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(CoroutinesDispatchers.ui, block = block)

suspend fun <T> withIO(block: suspend CoroutineScope.() -> T): T = withContext(CoroutinesDispatchers.io, block)
