/*
 * Forwards the retry state's exception (null when the state is null) to the core handleForNetwork.
 */
package com.Raldetix.ITZ.base.extensions

import com.Raldetix.ITZ.base.core.LoadState
import com.Raldetix.ITZ.core.utils.handleForNetwork

fun LoadState.LoadErrorRetry?.handleForNetwork(
    clazz: Class<*>? = null,
    function: ((Throwable) -> Boolean)? = null
) {
    this?.exception.handleForNetwork(clazz, function)
}
