/*
 * A generic list adapter built on BaseQuickAdapter that hands row binding, taps and paging to
 * replaceable lambdas, so callers configure it without subclassing. Rows are bound through
 * convert, which calls render. Taps go through the listener set in init, which calls onItemClick.
 * The empty view depends on emptyViewEnable and on whether a RecyclerView is bound, so it is
 * rechecked both when the flag changes and when bindToRecyclerView runs.
 */
package com.Raldetix.ui.component.adapter.base

import android.view.View
import com.Raldetix.ui.component.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 通用列表适配器: each row of layoutId is bound by render, a tap calls onItemClick, and an empty
 * list shows kEmptyView while emptyViewEnable is on.
 */
open class FunnyBaseAdapter<T>(layoutId: Int) :
    BaseQuickAdapter<T, FunnyBaseAdapter.KDefaultViewHolder>(layoutId),
    IFunnyBaseAdapter<T, FunnyBaseAdapter.KDefaultViewHolder> {

    class KDefaultViewHolder(view: View) : BaseViewHolder(view)

    override var render: (T, KDefaultViewHolder) -> Unit = { _, _ -> }
    override var onItemClick: (View, Int, T) -> Unit = { _, _, _ -> }
    override var onItemLongClick: (View, Int, T) -> Unit = { _, _, _ -> }
    override var onItemChildClick: (View, Int, T) -> Unit = { _, _, _ -> }
    override var onLoadMore: () -> Unit = {}

    /**
     * Setting this flag calls checkEmpty at once, so switching it on or off replaces the empty
     * view straight away rather than at the next data change.
     */
    override var emptyViewEnable: Boolean = true
        set(value) {
            field = value
            checkEmpty()
        }

    override val kEmptyView = FunnyBaseAdapterEmptyDataView(R.layout.funny_particle_empty_data_default)
    override val kLoadMoreView = FunnyBaseAdapterLoadMoreView(R.layout.funny_particle_load_more_default)

    init {
        setLoadMoreView(kLoadMoreView)
        // The row is looked up as data[position] at the moment of the tap, so onItemClick gets the
        // item held at that position now.
        setOnItemClickListener { _, view, position -> onItemClick(view, position, data[position]) }
    }

    /**
     * The JVM name is needed because the setter of the var render already compiles to setRender
     * with the same signature, and the two would clash.
     */
    @JvmName("renderWith")
    fun setRender(block: (T, KDefaultViewHolder) -> Unit) {
        render = block
    }

    @JvmName("onItemClickWith")
    fun setOnItemClick(block: (View, Int, T) -> Unit) {
        onItemClick = block
    }

    @JvmName("emptyViewEnableWith")
    fun setEmptyViewEnable(enable: Boolean) {
        emptyViewEnable = enable
    }

    override fun checkEmpty() {
        // Before any RecyclerView is bound this returns without doing anything, because the empty
        // view needs the recycler's context and parent; bindToRecyclerView calls it again once one
        // exists.
        val recycler = recyclerView ?: return
        // The empty view is built anew from kEmptyView on each check, and null is passed when the
        // flag is off.
        setEmptyView(if (emptyViewEnable) kEmptyView.createView(recycler.context, recycler) else null)
    }

    override fun bindToRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        // The super call has to come first, so that recyclerView is set by the time checkEmpty
        // reads it.
        super.bindToRecyclerView(recyclerView)
        checkEmpty()
    }

    /**
     * This swaps the library's (holder, item) order into render's (item, holder).
     */
    override fun convert(helper: KDefaultViewHolder, item: T) = render(item, helper)

    override fun createBaseViewHolder(view: View) = KDefaultViewHolder(view)
}
