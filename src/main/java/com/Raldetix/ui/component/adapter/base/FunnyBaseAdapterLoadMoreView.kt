/*
 * Supplies the layout and view ids for a load-more footer, and on each bind applies custom
 * loading, end and error texts on top of the base LoadMoreView binding. Without a custom error
 * text it builds a default failure message from resources and tints part of it in the theme color.
 * It then toggles the loading label according to whether loadMoreStatus is STATUS_LOADING, and
 * starts or clears a progress bar animation to match.
 */
package com.Raldetix.ui.component.adapter.base

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.animation.AnimationUtils
import android.widget.ProgressBar

import com.Raldetix.ui.component.R
import com.Raldetix.ui.component.utils.GlobalContextProvider
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.loadmore.LoadMoreView

class FunnyBaseAdapterLoadMoreView(
    private val layoutId: Int
) : LoadMoreView(), IFunnyBaseAdapterLoadMoreView {

    override var loadingText: CharSequence? = null
    override var loadEndText: CharSequence? = null
    override var errorText: CharSequence? = null

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getLoadingViewId(): Int {
        return R.id.funny_list_pb_load_more_loading
    }

    override fun getLoadEndViewId(): Int {
        return R.id.funny_list_load_more_end
    }

    override fun getLoadFailViewId(): Int {
        return R.id.funny_tv_list_load_more_fail
    }

    override fun convert(holder: BaseViewHolder?) {
        // The base binding runs first, so the texts below are set after it has handled the current
        // status.
        super.convert(holder)

        // A null or empty text leaves the layout's own text in place.
        if (!loadingText.isNullOrEmpty()) {
            holder?.setText(R.id.funny_tv_list_loading, loadingText)
        }
        if (!loadEndText.isNullOrEmpty()) {
            holder?.setText(R.id.funny_tv_list_load_more_end, loadEndText)
        }
        if (!errorText.isNullOrEmpty()) {
            holder?.setText(R.id.funny_tv_list_load_more_fail, errorText)
        } else {
            // Any exception from the resource lookups or the span is swallowed, and the fail view
            // then keeps its layout text.
            runCatching {
                val str = GlobalContextProvider.globalContext
                    .resources
                    .getString(R.string.funny_string_list_load_fail)
                val color = GlobalContextProvider.globalContext
                    .resources
                    .getColor(R.color.funny_color_main_theme, null)

                // Highlight everything after the first five characters in the theme color
                SpannableStringBuilder(str)
                    .apply {
                        // For a nine-character string the span covers indexes 5 to 8, and a string
                        // of five characters or fewer stays uncolored.
                        if (length > 5) {
                            setSpan(
                                ForegroundColorSpan(color),
                                5,
                                length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    .let {
                        holder?.setText(R.id.funny_tv_list_load_more_fail, it)
                    }
            }
        }

        holder?.setGone(R.id.funny_tv_list_loading, loadMoreStatus == STATUS_LOADING)

        runCatching {
            val progressBar = holder?.getView<ProgressBar>(R.id.funny_list_pb_load_more_loading)

            if (loadMoreStatus == STATUS_LOADING) {
                // While loading, a fresh animation is loaded on every bind; any other status
                // clears it so it stops running.
                var animation = AnimationUtils.loadAnimation(GlobalContextProvider.globalContext, R.drawable.funny_anim_progress_list_load)
                progressBar?.setAnimation(animation)
                progressBar?.startAnimation(animation)
            } else {
                progressBar?.clearAnimation()
            }
        }
    }
}
