/*
 * Shows a product list fetched through ProViewModel and opens a product detail route when a row, a
 * row's button, the top area or the top button is tapped. onResume calls getList, which sends the
 * stored phone and mobileType along with the current host index. initObserver reacts to each load
 * state: on LoadErrorRetry it retries on the next API host, and on any final outcome it resets
 * proListIndex to 0. The first product of each non-empty load is kept in firstPro for the top area
 * and top button. The refresh spinner belongs to the host activity, so it only changes when that
 * host is MainNormalActivity.
 */
package com.Raldetix.ITZ.module.main.fragments.normal

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.Raldetix.ITZ.base.core.CoreFragment
import com.Raldetix.ITZ.base.core.LoadState
import com.Raldetix.ui.component.extension.clickThrottle
import com.Raldetix.ITZ.base.extensions.loadData
import com.Raldetix.ITZ.core.GlobalConfigs
import com.Raldetix.ITZ.module.R
import com.Raldetix.ITZ.module.main.activity.normal.MainNormalActivity
import com.Raldetix.ITZ.module.main.data.model.ProData
import com.Raldetix.ITZ.module.main.viewmodel.ProViewModel
import com.Raldetix.ui.component.adapter.base.FunnyBaseAdapter
import com.Raldetix.ui.component.widget.FunnyButton
import com.Raldetix.ui.component.widget.FunnyConstraintLayout
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mmkv.MMKV
import kotlin.LazyThreadSafetyMode

class NormalHomeFragment : CoreFragment() {
    override val layoutId: Int get() = R.layout.fragment_normal_home

    private val proViewModel: ProViewModel by viewModels()

    /**
     * Index into GlobalConfigs.urlBeans?.api that is passed to getProList; it stays above 0 only
     * while a retry chain is running.
     */
    private var proListIndex = 0

    /**
     * Both lazy values are read once, on first use, so a later change to the stored value is not
     * seen by this fragment instance; they default to "" and 1 when nothing is stored.
     */
    private val phone by lazy {
        MMKV.defaultMMKV().getString("MMKV_KEY_OF_PHONE", "")
    }
    private val mobileType by lazy {
        MMKV.defaultMMKV().getInt("MMKV_KEY_OF_TYPE", 1)
    }

    private val mAdapter by lazy(LazyThreadSafetyMode.NONE) {
        FunnyBaseAdapter<ProData>(R.layout.item_pro).apply {
            // Each row binds its fields, and the row's own button opens the same detail as a tap
            // on the row itself.
            setRender { item, helper ->
                helper.setText(R.id.tv_pro_name, item.productName)
                (helper.getView<SimpleDraweeView>(R.id.img_pro))
                    .setImageURI(item.productLogo)
                helper.setText(R.id.tv_amount, item.maxAmount.toString())
                // The month suffix is always appended, so a null des shows only the suffix.
                helper.setText(R.id.tv_duration, item.des.orEmpty() + "个月")
                helper.setText(R.id.tv_rate, item.rate.toString())
                helper.getView<FunnyButton>(R.id.btn_barrow).setOnClickListener { _ ->
                    goProDetail(item.id, item.productName, item.url, item.amountType)
                }
            }
            setOnItemClick { _, _, item ->
                goProDetail(item.id, item.productName, item.url, item.amountType)
            }
        }
    }

    override fun initData() {
    }

    override fun onLazyInit() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        mAdapter.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recycler_home_pro))
        // The top area and the top button do nothing until a load has produced a non-empty list
        // and set firstPro.
        requireView().findViewById<FunnyConstraintLayout>(R.id.layout_top).clickThrottle {
            if (firstPro != null) {
                goProDetail(
                    firstPro!!.id,
                    firstPro!!.productName,
                    firstPro!!.url,
                    firstPro!!.amountType
                )
            }
        }
        requireView().findViewById<FunnyButton>(R.id.btn_barrow).clickThrottle {
            if (firstPro != null) {
                goProDetail(
                    firstPro!!.id,
                    firstPro!!.productName,
                    firstPro!!.url,
                    firstPro!!.amountType
                )
            }
        }
    }

    override fun initObserver() {
        observe(proViewModel.loadStateOfProList) {
            if (it is LoadState.Loading) {
                // The spinner is switched on only for the first host, so later retries do not set
                // it again.
                if (proListIndex == 0) {
                    getSwipeLayout()?.isRefreshing = true
                }
            }
            if (it is LoadState.LoadErrorRetry) {
                // Retry with the next configured API host until all of them have failed
                if (proListIndex >= (GlobalConfigs.urlBeans?.api?.size ?: 0) - 1) {
                    proListIndex = 0
                    getSwipeLayout()?.isRefreshing = false
                } else {
                    // Advance to the next host and retry; getList reads proListIndex, so it must
                    // be bumped before the call.
                    proListIndex += 1
                    getList()
                }
            }
            if (it is LoadState.LoadErrorFinish) {
                proListIndex = 0
                getSwipeLayout()?.isRefreshing = false
            }
            if (it is LoadState.Loaded) {
                proListIndex = 0
                getSwipeLayout()?.isRefreshing = false
                // If data is null the list is left as it is. If the list is empty, firstPro keeps
                // the product from an earlier load.
                val data = it.data() as ArrayList<ProData>?
                data?.let { proList ->
                    mAdapter.loadData(proList)
                    if (proList.size > 0) {
                        firstPro = proList[0]
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list every time the fragment resumes.
        refreshProData()
    }

    var firstPro: ProData? = null

    private fun getList() {
        val params = hashMapOf<String, String>()
        // A null phone is sent as an empty string.
        params["phone"] = phone ?: ""
        params["mobileType"] = mobileType.toString()
        proViewModel.getProList(proListIndex, params)
    }

    fun refreshProData() {
        getList()
    }

    private fun getSwipeLayout(): SwipeRefreshLayout? {
        val hostActivity = activity
        if (hostActivity is MainNormalActivity) {
            return hostActivity.getSwipeLayout()
        }
        // Callers use ?., so spinner updates are skipped when another activity hosts this
        // fragment.
        return null
    }

    private fun goProDetail(productId: Int, name: String?, productUrl: String?, amountType: Int) {
        // Passes title, url, product_id and amountType as extras, and navigation() then opens the
        // route.
        val postcard: Postcard = ARouter.getInstance().build("/web/pro_detail")
        postcard.withString("title", name)
        postcard.withString("url", productUrl)
        postcard.withInt("product_id", productId)
        postcard.withInt("amountType", amountType)
        postcard.navigation()
    }

    companion object {

        fun newInstance(): NormalHomeFragment {
            return NormalHomeFragment()
        }
    }
}
