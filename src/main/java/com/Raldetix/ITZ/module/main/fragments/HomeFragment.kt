/*
 * Shows the user's saving plans in a list, with their summed totals and three entries that open
 * the plan screen with type 365, 52 or 12. The lazily built adapter is bound to the RecyclerView
 * in initView and given planList. onResume then refills planList from getPlanList, notifies the
 * adapter, recomputes both totals and toggles the no-plan text. Because onResume calls
 * requireView, it relies on the view existing, which the fragment lifecycle guarantees by then.
 * Tapping a row routes to the bill detail screen with that plan attached as a parcelable.
 */
package com.Raldetix.ITZ.module.main.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.Raldetix.ITZ.base.core.CoreFragment
import com.Raldetix.ITZ.base.extensions.loadData
import com.Raldetix.ITZ.module.R
import com.Raldetix.ITZ.module.main.data.model.MoneyPlanBean
import com.Raldetix.ITZ.module.main.data.model.getPlanList
import com.Raldetix.ui.component.adapter.base.FunnyBaseAdapter
import com.alibaba.android.arouter.launcher.ARouter

import kotlin.LazyThreadSafetyMode

class HomeFragment : CoreFragment() {
    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    override val layoutId: Int = R.layout.fragment_home
    private val planList = ArrayList<MoneyPlanBean>()
    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so the adapter must first be touched on one
     * thread, here the main thread in initView.
     */
    private val adapter: FunnyBaseAdapter<MoneyPlanBean> by lazy(LazyThreadSafetyMode.NONE) {
        FunnyBaseAdapter<MoneyPlanBean>(R.layout.item_home_plan).apply {
            setRender { item, helper ->
                helper.setText(R.id.tv_plan_title, item.title)
                helper.setText(R.id.tv_total_money, "￥${item.totalMoney}")
                helper.setText(R.id.tv_plan_money, "已存入￥${item.eachMoney}")
                // Hides the divider only on the last row: with 3 plans, position 2 equals size 3
                // minus 1, so its divider is hidden.
                helper.setVisible(
                    R.id.view_divider,
                    helper.adapterPosition != data.size - 1
                )
            }
            setOnItemClick { _, _, item ->
                ARouter.getInstance().build("/bill/detail")
                    .withParcelable("KEY_EXTRA_BILL_PLAN", item)
                    .navigation()
            }
            // The empty state is shown by tv_home_no_plan, toggled in onResume, not by the
            // adapter.
            setEmptyViewEnable(false)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        adapter.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recycler_home_plan))
        // planList is still empty here, so rows appear only after onResume fills it and notifies
        // the adapter.
        adapter.loadData(planList)
        // Each listener ignores clicks arriving within `duration` ms of the last accepted one
        requireView().findViewById<LinearLayout>(R.id.layout_money_365).setOnClickListener(object :View.OnClickListener{
            // Starting at 0 means the first click always passes, since the current time far
            // exceeds 1000 ms.
            var lastClickTime: Long = 0
            val duration = 1000L

            override fun onClick(it: View?) {
                // The comparison is strict: with the last accepted click at 5000, a click at 5800
                // is ignored and one at 6001 navigates.
                if (System.currentTimeMillis() - lastClickTime > duration) {
                    lastClickTime = System.currentTimeMillis()
                    ARouter.getInstance().build("/bill/plan")
                        .withInt("KEY_EXTRA_TYPE", 365)
                        .navigation()
                }
            }
        })

        // Each listener keeps its own timestamp, so taps on different entries are not throttled
        // against each other.
        requireView().findViewById<LinearLayout>(R.id.layout_money_52).setOnClickListener(object :View.OnClickListener{
            var lastClickTime: Long = 0
            val duration = 1000L

            override fun onClick(it: View?) {

                if (System.currentTimeMillis() - lastClickTime > duration) {
                    lastClickTime = System.currentTimeMillis()
                    ARouter.getInstance().build("/bill/plan")
                        .withInt("KEY_EXTRA_TYPE", 52)
                        .navigation()
                }
            }
        })


        requireView().findViewById<LinearLayout>(R.id.layout_money_12).setOnClickListener(object : View.OnClickListener {
            var lastClickTime: Long = 0
            val duration = 1000L


            override fun onClick(it: View?) {

                if (System.currentTimeMillis() - lastClickTime > duration) {
                    lastClickTime = System.currentTimeMillis()
                    ARouter.getInstance().build("/bill/plan")
                        .withInt("KEY_EXTRA_TYPE", 12)
                        .navigation()
                }
            }
        })
    }

    /**
     * These three lifecycle hooks are left empty; all loading happens in onResume.
     */
    override fun onLazyInit() {

    }

    override fun initData() {

    }

    override fun initObserver() {

    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        planList.clear()
        val list = getPlanList()
        planList.addAll(list)
        adapter.notifyDataSetChanged()
        // For example, plans with totalMoney 100 and 200 and eachMoney 10 and 20 give total 300
        // and saved 30.
        var total = 0
        var saved = 0
        list.forEach {
            total += it.totalMoney
            saved += it.eachMoney
        }
        requireView().findViewById<TextView>(R.id.tv_money_total).text = total.toString()
        requireView().findViewById<TextView>(R.id.tv_saved_money).text = saved.toString()
        // The no-plan text is visible only when getPlanList returns an empty list.
        requireView().findViewById<TextView>(R.id.tv_home_no_plan).run {
            this.visibility = if (list.size == 0) View.VISIBLE else View.GONE
        }
    }
}
