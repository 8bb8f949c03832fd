/*
 * Declares what a list adapter exposes: a render callback that binds an item to its holder,
 * callbacks for click, long-click, child-click and load-more, and the empty and load-more views.
 */
package com.Raldetix.ui.component.adapter.base

import android.view.View

interface IFunnyBaseAdapter<T, K : FunnyBaseAdapter.KDefaultViewHolder> {
    // 更新UI
    var render: (T, K) -> Unit

    var onItemClick: (View, Int, T) -> Unit
    var onItemLongClick: (View, Int, T) -> Unit
    var onItemChildClick: (View, Int, T) -> Unit
    var onLoadMore: () -> Unit

    var emptyViewEnable: Boolean

    val kEmptyView: IFunnyBaseAdapterEmptyDataView
    val kLoadMoreView: IFunnyBaseAdapterLoadMoreView

    fun checkEmpty()
}
