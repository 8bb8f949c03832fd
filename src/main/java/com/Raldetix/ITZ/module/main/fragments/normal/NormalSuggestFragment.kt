/*
 * Shows a product list loaded through ProViewModel and opens a detail page through ARouter when a
 * row, its button or the root layout is tapped. Each onResume calls getList, which sends the
 * stored phone and mobile type along with proListIndex. The observer on loadStateOfProList drives
 * the host activity's swipe indicator. On a retryable error it advances proListIndex and requests
 * again until the last GlobalConfigs.urlBeans api entry has been tried. A Loaded state resets the
 * index, fills the adapter and records the first product.
 */
package com.Raldetix.ITZ.module.main.fragments.normal

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.Raldetix.ITZ.base.core.CoreFragment
import com.Raldetix.ITZ.base.core.LoadState
import com.Raldetix.ITZ.base.extensions.loadData
import com.Raldetix.ITZ.core.GlobalConfigs
import com.Raldetix.ITZ.module.R
import com.Raldetix.ITZ.module.main.activity.normal.MainNormalActivity
import com.Raldetix.ITZ.module.main.data.model.ProData
import com.Raldetix.ITZ.module.main.viewmodel.ProViewModel
import com.Raldetix.ui.component.adapter.base.FunnyBaseAdapter
import com.Raldetix.ui.component.widget.FunnyButton
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mmkv.MMKV
import kotlin.LazyThreadSafetyMode

class NormalSuggestFragment : CoreFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_normal_suggest


    private val proViewModel by viewModels<ProViewModel>()

    /**
     * Read once on first access; a missing key gives an empty string, and getList also maps a null
     * to "".
     */
    private val phone by lazy {
        MMKV.defaultMMKV().getString("MMKV_KEY_OF_PHONE", "")
    }

    /**
     * Read once on first access; defaults to 1 when the key is missing.
     */
    private val mobileType by lazy {
        MMKV.defaultMMKV().getInt("MMKV_KEY_OF_TYPE", 1)
    }

    /**
     * Index of the api entry tried for the current request. Zero marks a first attempt, and every
     * state that ends a request sets it back to zero.
     */
    private var proListIndex: Int = 0

    // First product of the last loaded list, opened when the root layout is clicked
    internal var firstPro: ProData? = null

    /**
     * Created on first use without synchronization, so it must only be accessed from the main
     * thread.
     */
    private val mAdapter by lazy(LazyThreadSafetyMode.NONE) {
        FunnyBaseAdapter<ProData>(R.layout.item_pro)
            .apply {
                // Binds one row; a null des shows only the month suffix. The button here and the
                // row click below both call goProDetail with the same four fields.
                setRender { item, helper ->
                    helper.setText(R.id.tv_pro_name, item.productName)
                    helper.getView<SimpleDraweeView>(R.id.img_pro)
                        .setImageURI(item.productLogo)
                    helper.setText(R.id.tv_amount, item.maxAmount.toString())
                    helper.setText(R.id.tv_duration, "${item.des.orEmpty()}个月")
                    helper.setText(R.id.tv_rate, item.rate.toString())
                    helper.getView<FunnyButton>(R.id.btn_barrow)
                        .setOnClickListener {
                            goProDetail(
                                item.id,
                                item.productName,
                                item.url,
                                item.amountType
                            )
                        }
                }
                setOnItemClick { _, _, t ->
                    //跳转产品详情页
                    goProDetail(
                        t.id,
                        t.productName,
                        t.url,
                        t.amountType
                    )
                }
            }
    }

    /**
     * Null when the fragment is detached or hosted by another activity, so the isRefreshing writes
     * are then skipped.
     */
    private val swipeLayout
        get() = (activity as? MainNormalActivity)?.getSwipeLayout()

    override fun initView(savedInstanceState: Bundle?) {

        mAdapter.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recycler_home_pro))

        // Kept as a local captured by the listener, so the debounce time starts again from zero
        // whenever initView runs.
        var lastClickTime = 0L
        requireView().findViewById<LinearLayout>(R.id.ll_root).setOnClickListener {
            // Ignore clicks within one second of the previous one
            if (System.currentTimeMillis() - lastClickTime > 1000L) {
                lastClickTime = System.currentTimeMillis()
                //跳转产品详情页
                firstPro?.apply {
                    goProDetail(this.id, this.productName, this.url, this.amountType)
                }
            }
        }
    }

    override fun initData() {
    }

    override fun initObserver() {
        observe(proViewModel.loadStateOfProList) {
            when (it) {
                is LoadState.Loading -> {
                    // Retries arrive with a nonzero index, so the indicator is only switched on
                    // for the first attempt.
                    if (proListIndex == 0) {
                        swipeLayout?.isRefreshing = true
                    }
                }
                is LoadState.LoadErrorRetry -> {
                    // With three api entries the limit is 2, so indices 0 and 1 retry and index 2
                    // stops. With no urlBeans the limit is -1, so the first error stops at once.
                    if (proListIndex >= (GlobalConfigs.urlBeans?.api?.size ?: 0) - 1) {
                        //后续不再请求api
                        proListIndex = 0
                        swipeLayout?.isRefreshing = false
                    } else {
                        proListIndex += 1
                        getList()
                    }
                }
                is LoadState.LoadErrorFinish -> {
                    proListIndex = 0
                    swipeLayout?.isRefreshing = false
                }

                is LoadState.Loaded -> {
                    proListIndex = 0
                    swipeLayout?.isRefreshing = false

                    // A null list leaves the adapter and firstPro untouched; an empty list clears
                    // both.
                    val proList = it.data() as ArrayList<ProData>?
                    proList?.let { dataList ->
                        mAdapter.loadData(dataList)
                        firstPro = dataList.firstOrNull()
                    }
                }
            }
        }
    }

    override fun onLazyInit() {
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, using whatever proListIndex holds, which is zero unless a retry
        // chain is still running.
        refreshProData()
    }

    private fun getList() {
        // proListIndex picks which api entry the view model uses; it must be set before this
        // call, since retries bump it first.
        proViewModel.getProList(proListIndex, HashMap<String, String>().apply {
            put("phone", phone ?: "")
            put("mobileType", mobileType.toString())
        })
    }

    /**
     * Non-private entry point that performs the same reload as onResume.
     */
    fun refreshProData() {
        getList()
    }


    /**
     * Routes to /web/pro_detail with the title, url, product id and amount type as extras and
     * navigates at once. A null name or url is passed on unchanged.
     */
    internal fun goProDetail(
        productId: Int,
        name: String?,
        productUrl: String?,
        amountType: Int
    ) {
        //跳转产品详情页
        ARouter.getInstance().build("/web/pro_detail").apply {
            withString("title", name)
            withString("url", productUrl)
            withInt("product_id", productId)
            withInt("amountType", amountType)
            navigation()
        }
    }

    companion object {
        /**
         * Takes no arguments; the fragment reads its inputs from MMKV and the view model.
         */
        fun newInstance(): NormalSuggestFragment {
            return NormalSuggestFragment()
        }
    }

}
