/*
 * Subclasses launch coroutines on the ui dispatcher under one shared root job and publish load
 * states through the protected field, which observers read as read-only LiveData.
 */
package com.Raldetix.ITZ.base.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.Raldetix.ITZ.core.data.CoroutinesDispatchers

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Core基础ViewModel，提供协程作用域和加载状态
 *
 */
abstract class CoreViewModel : ViewModel(), CoroutineScope {

    private val rootJob: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = CoroutinesDispatchers.ui + rootJob

    protected val _loadingState = MutableLiveData<LoadState>()

    override fun onCleared() {
        // Cancelling the root job stops every coroutine still running in this scope, so none
        // outlives the ViewModel.
        rootJob.cancel()
        super.onCleared()
    }

    fun getLoadState(): LiveData<LoadState> {
        return this._loadingState
    }
}
