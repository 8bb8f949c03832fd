/*
 * ViewModel extensions that create dependencies lazily and launch coroutines. The lazy delegates
 * build their value on first access and lock so that only one thread builds it.
 */
package com.Raldetix.ITZ.base.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.Raldetix.ITZ.core.CoreApplication
import com.Raldetix.ui.component.utils.GlobalContextProvider
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Takes the application context from GlobalContextProvider, casts it to CoreApplication and lets
 * its retrofit instance create the service interface T.
 */
inline fun <reified T> ViewModel.apiServices(): Lazy<T> =
    lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        (GlobalContextProvider.getGlobalContext().applicationContext as CoreApplication).retrofit.create(
            T::class.java
        )
    }

/**
 * Looks up the ARouter provider registered for type T.
 */
inline fun <reified T : IProvider> ViewModel.apiProviders(): Lazy<T> =
    lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        ARouter.getInstance().navigation(T::class.java)
    }


/**
 * The job runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
fun ViewModel.launchInScope(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch {
    block()
}
