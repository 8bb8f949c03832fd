/*
 * Shows the saved money plans of one plan type, taken from an intent extra, in a list whose
 * heading and description depend on that type. initData fills the list once, and initObserver
 * refills it each time ExamineEvent.addPlanEvent fires. Both go through refreshData, which filters
 * getPlanList() by type into planList, the list initView handed to the adapter. Tapping a row
 * opens the detail route with that plan, and the add button opens the add route with the same
 * type.
 */
package com.Raldetix.ITZ.module.main.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.Raldetix.ITZ.base.core.CoreActivity
import com.Raldetix.ITZ.base.extensions.loadData
import com.Raldetix.ITZ.module.R
import com.Raldetix.ITZ.module.main.data.model.MoneyPlanBean
import com.Raldetix.ITZ.module.main.data.model.getPlanList
import com.Raldetix.ITZ.module.main.viewmodel.ExamineEvent
import com.Raldetix.ui.component.adapter.base.FunnyBaseAdapter
import com.Raldetix.ui.component.widget.FunnyButton
import com.alibaba.android.arouter.launcher.ARouter
import kotlin.LazyThreadSafetyMode
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/bill/plan")
class PlanActivity : CoreActivity(R.layout.activity_plan) {

	/**
	 * refreshData clears and refills this same instance, the one passed to loadData in initView.
	 */
	private val planList = arrayListOf<MoneyPlanBean>()

	private val planType: Int by lazy {
		// A missing extra gives 365, which both when blocks treat like any value other than 12 or
		// 52.
		intent.getIntExtra("KEY_EXTRA_TYPE", 365)
	}

	private val adapter by lazy(LazyThreadSafetyMode.NONE) {
		FunnyBaseAdapter<MoneyPlanBean>(
			R.layout.item_home_plan
		).apply {
			setRender { item, helper ->
				helper.setText(R.id.tv_plan_title, item.title)
				helper.setText(R.id.tv_total_money, "￥${item.totalMoney}")
				helper.setText(R.id.tv_plan_money, "已存入￥${item.eachMoney}")
				// With 3 items, positions 0 and 1 show the divider and position 2 hides it.
				helper.setVisible(R.id.view_divider, helper.adapterPosition != data.size - 1)
			}
			setOnItemClick { _, _, item ->
				ARouter.getInstance().build("/bill/detail")
					.withParcelable("KEY_EXTRA_BILL_PLAN", item)
					.navigation()
			}
			setEmptyViewEnable(false)
		}
	}

	override fun initView(savedInstanceState: Bundle?) {
		disableRefreshLayout()
		findViewById<TextView>(R.id.tv_plan_title).text = when (planType) {
			12 -> "12月存钱"
			52 -> "52周存钱"
			else -> "365天存钱"
		}

		adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycler_plan))
		adapter.loadData(planList)

		// A tap within 1000 ms of the last accepted one is ignored. The first tap always passes
		// because lastClickTime starts at 0.
		findViewById<FunnyButton>(R.id.tv_add_plan).setOnClickListener(object : View.OnClickListener {
			private val duration: Long = 1000
			private var lastClickTime: Long = 0

			override fun onClick(view: View) {
				if (System.currentTimeMillis() - lastClickTime > duration) {
					lastClickTime = System.currentTimeMillis()
					ARouter.getInstance().build("/bill/add")
							.withInt("KEY_EXTRA_TYPE", planType)
							.navigation()
				}
			}
		})

		// This listener keeps its own timer, so taps on the add button never throttle the back
		// button.
		findViewById<AppCompatImageView>(R.id.ic_title_back).setOnClickListener(object : View.OnClickListener {
			private val duration: Long = 1000
			private var lastClickTime: Long = 0

			override fun onClick(view: View) {
				if (System.currentTimeMillis() - lastClickTime > duration) {
					lastClickTime = System.currentTimeMillis()
					finish()
				}
			}
		})
		findViewById<TextView>(R.id.tv_plan_des).text = when (planType) {
			12 -> "12个月存钱法”就是1年内每个月1存入笔定期存款，每笔定期存款到期，如有急用，就可以提出来使用，页不会损失利息，这个方法适合每月有固定工资的工薪族。"
			52 -> "52周存钱法”是按照1年52周来算，每周存1元，举个例子：低周存10元；第2周存10元；第3周存10元，一直到第52周，这样一年下来有520元。"
			else -> "一年分为365天，根据个人需求选择固定金额按天存钱。例如：固定金额100元，按365天计算，可以存36500元"
		}
	}

	override fun initObserver() {
		observe(ExamineEvent.addPlanEvent) {
			refreshData()
		}
	}

	override fun initData() {
		refreshData()
	}

	private fun refreshData() {
		planList.clear()
		// When no plan matches, list is empty and tv_no_plan is shown.
		val list = getPlanList().filter {
			it.type == planType
		}
		planList.addAll(list)
		adapter.notifyDataSetChanged()
		findViewById<TextView>(R.id.tv_no_plan).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
	}
}
