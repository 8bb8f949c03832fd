/*
 * Paged-list helpers for BaseQuickAdapter: loadData replaces the items and loadMoreData appends
 * them, and both end load-more when the page looks final. The error variants either disable
 * load-more or mark the attempt as failed.
 */
package com.Raldetix.ITZ.base.extensions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

const val PageSizeDefaultValue = 20

fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.loadData(
    list: List<T>? = null,
    nextUrl: String? = null
) {
    setNewData(list)
    // A page counts as the last one when nextUrl is null or empty, or when fewer than 20 items
    // arrived (for example, 15).
    if (nextUrl.isNullOrEmpty() || (list?.size ?: 0) < PageSizeDefaultValue) {
        loadMoreEnd()
    } else {
        disableLoadMoreIfNotFullPage()
        loadMoreComplete()
    }
}

fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.loadMoreData(
    list: List<T>? = null,
    nextUrl: String? = null
) {
    if (!list.isNullOrEmpty()) {
        addData(list)
    }
    if (nextUrl.isNullOrEmpty() || (list?.size ?: 0) < PageSizeDefaultValue) {
        loadMoreEnd()
    } else {
        loadMoreComplete()
    }
}

fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.loadDataError() {
    setEnableLoadMore(false)
}

fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.loadMoreDataError() {
    loadMoreFail()
}
