/*
 * Shows a saving plan as a list of dated deposits, built entirely from the MoneyPlanBean passed in
 * the intent. The plan's type picks the title and the schedule: 12 monthly, 52 weekly or 365 daily
 * rows, each for eachMoney. initView binds the adapter to planList and sets up a debounced back
 * button. initData fills planList by stepping one shared Calendar forward from today and then asks
 * the adapter to redraw.
 */
package com.Raldetix.ITZ.module.main.activity

import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.Raldetix.ITZ.base.core.CoreActivity
import com.Raldetix.ITZ.base.extensions.loadData
import com.Raldetix.ITZ.core.extensions.d2short
import com.Raldetix.ITZ.module.R
import com.Raldetix.ITZ.module.main.data.model.MoneyPlanBean
import com.Raldetix.ITZ.module.main.data.model.MoneyPlanDetailBean
import com.Raldetix.ui.component.adapter.base.FunnyBaseAdapter
import java.util.Calendar
import com.alibaba.android.arouter.facade.annotation.Route

/**
 *@Desc :存钱页面
 */
@Route(path = "/bill/detail")
class MoneyPlanDetailActivity : CoreActivity(R.layout.activity_money_plan_detail) {

    /**
     * Null when the extra is missing or is not a MoneyPlanBean; the title then falls back to the
     * 365-day text and initData adds no rows.
     */
    private val planBean by lazy {
        intent.getParcelableExtra<Parcelable>("KEY_EXTRA_BILL_PLAN") as? MoneyPlanBean
    }

    private val planList = arrayListOf<MoneyPlanDetailBean>()

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        FunnyBaseAdapter<MoneyPlanDetailBean>(R.layout.item_plan_detail).apply {
            setRender { item, helper ->
                helper.setText(R.id.tv_each_money, "\uffe5${item.money}")
                    .setText(R.id.tv_each_date, item.date)
            }
            setOnItemClick { view, position, item ->
            }
            setEmptyViewEnable(false)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        disableRefreshLayout()
        findViewById<TextView>(R.id.tv_money_title).apply {
            text = when (planBean?.type) {
                12 -> "12月存钱"
                52 -> "52周存钱"
                else -> "365天存钱"
            }
        }
        // Local to initView and captured by the listener, so a tap within 1000 ms of the last
        // accepted one is ignored; a double tap calls finish only once.
        var lastClickTime = 0L
        findViewById<AppCompatImageView>(R.id.ic_title_back).setOnClickListener {
            if (System.currentTimeMillis() - lastClickTime > 1000L) {
                lastClickTime = System.currentTimeMillis()
                finish()
            }
        }
        adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycler_plan_detail))
        // initData appends its rows to this same planList and then calls notifyDataSetChanged,
        // rather than loading a new list.
        adapter.loadData(planList)
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_plan_title).apply {
            text = "\u00a5${planBean?.totalMoney}"
        }
        findViewById<TextView>(R.id.tv_plan_money).apply {
            text = "已存入\uffe5${planBean?.eachMoney}"
        }
        // One Calendar is advanced on every pass, so the steps add up and the nth row is n periods
        // from today; a type other than 12, 52 or 365 leaves the list empty.
        val calendar = Calendar.getInstance()
        when (planBean?.type) {
            12 -> {
                for (i in 0 until 12) {
                    val bean = MoneyPlanDetailBean()
                    bean.money = planBean?.eachMoney ?: 0
                    // Each pass moves one month forward, so the 12 rows start
                    // one month from today; an overflowing month rolls into the next year.
                    calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1)
                    // A null result from d2short shows as a blank date.
                    bean.date = calendar.time.d2short() ?: ""
                    planList.add(bean)
                }
            }
            52 -> {
                for (i in 0 until 52) {
                    val bean = MoneyPlanDetailBean()
                    bean.money = planBean?.eachMoney ?: 0
                    // 52 weekly rows, the first seven days from today.
                    calendar.set(
                        Calendar.DAY_OF_YEAR,
                        calendar.get(Calendar.DAY_OF_YEAR) + 7
                    )
                    // Calendar is lenient by default, so a DAY_OF_YEAR past the year's end rolls
                    // into the next year; for example, day 360 plus 7 becomes early January.
                    bean.date = calendar.time.d2short() ?: ""
                    planList.add(bean)
                }
            }
            365 -> {
                for (i in 0 until 365) {
                    val bean = MoneyPlanDetailBean()
                    bean.money = planBean?.eachMoney ?: 0
                    // 365 daily rows, the first one day from today.
                    calendar.set(
                        Calendar.DAY_OF_YEAR,
                        calendar.get(Calendar.DAY_OF_YEAR) + 1
                    )
                    bean.date = calendar.time.d2short() ?: ""
                    planList.add(bean)
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun initObserver() {
    }

    override fun isImmersion() = true
}
