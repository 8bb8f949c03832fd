/*
 * Extension functions on LoadState that each run their callback only for one subtype, passing the
 * already-cast state, so a consumer can handle each case in one chain.
 */
@file:JvmName("CoreViewModelKt")

package com.Raldetix.ITZ.base.core

// 仅当状态匹配时回调，返回原状态以便链式调用
fun LoadState.loading(callback: (LoadState.Loading) -> Unit): LoadState {
    if (this is LoadState.Loading) {
        callback(this)
    }
    // Return the receiver so handlers chain, e.g. state.loading{}.loaded{}.loadRetry{}.
    return this
}

fun LoadState.loaded(callback: (LoadState.Loaded) -> Unit): LoadState {
    if (this is LoadState.Loaded) {
        callback(this)
    }
    return this
}

fun LoadState.loadRetry(callback: (LoadState.LoadErrorRetry) -> Unit): LoadState {
    if (this is LoadState.LoadErrorRetry) {
        callback(this)
    }
    return this
}

/**
 * A state matching none of these four subtypes passes through the whole chain with no callback
 * run.
 */
fun LoadState.loadFinalError(callback: (LoadState.LoadErrorFinish) -> Unit): LoadState {
    if (this is LoadState.LoadErrorFinish) {
        callback(this)
    }
    return this
}
