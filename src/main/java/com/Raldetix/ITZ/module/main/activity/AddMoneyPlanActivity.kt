/*
 * Lets the user create a saving plan of one of three kinds and store it. The plan kind comes from
 * the KEY_EXTRA_TYPE extra and is also the number of deposits, so it sets both the toolbar title
 * and the multiplier for the total. A date picker, built on first use, fills the start field and
 * fills an end field one year later. A text watcher keeps the shown total in step with the
 * per-deposit amount. The confirm button checks the fields in order, then hands a MoneyPlanBean to
 * addPlan, posts ExamineEvent.addPlanEvent and closes the screen.
 */
package com.Raldetix.ITZ.module.main.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.Raldetix.ITZ.base.core.CoreActivity
import com.Raldetix.ITZ.core.extensions.d2short
import com.Raldetix.ITZ.module.main.viewmodel.postEvent
import com.Raldetix.ITZ.core.utils.toast.KToast
import com.Raldetix.ITZ.module.R
import com.Raldetix.ITZ.module.main.data.model.MoneyPlanBean
import com.Raldetix.ITZ.module.main.data.model.addPlan
import com.Raldetix.ITZ.module.main.viewmodel.ExamineEvent
import com.Raldetix.ui.component.widget.FunnyButton
import com.Raldetix.ui.component.widget.FunnyToolBar
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView

import java.util.Calendar
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/bill/add")
class AddMoneyPlanActivity : CoreActivity(R.layout.activity_add_money_type) {
    /**
     * Number of deposits in the plan, read once from the intent; without the extra it is 365.
     * Values 365 and 12 get their own titles, and any other value falls under the 52-week title
     * while still being used as the multiplier.
     */
    private val planType: Int by lazy {
        intent.getIntExtra("KEY_EXTRA_TYPE", 365)
    }

    override fun initView(savedInstanceState: Bundle?) {
        disableRefreshLayout()

        // 顶部导航栏
        val mBar: FunnyToolBar = findViewById(R.id.tool_add_plan)
        mBar.Builder().run {
            setTitle(
                when (planType) {
                    365 -> "365天存钱"
                    12 -> "12月存钱"
                    else -> "52周存钱"
                }
            )
            setBackArrowResource(com.Raldetix.ITZ.base.R.mipmap.ic_arrow_back)
            setBackgroundColor(ContextCompat.getColor(this@AddMoneyPlanActivity, R.color.white))
            setTitleColor(ContextCompat.getColor(this@AddMoneyPlanActivity, R.color.black))
            build()
        }
        // 选择开始时间
        var startClickTime = 0L
        // Clicks within 1000 ms of the last accepted one are ignored; startClickTime lives in this
        // closure, so each button keeps its own timer. The picker is built on the first accepted
        // click and reused after that.
        findViewById<TextView>(R.id.tv_plan_start).setOnClickListener {
            if (System.currentTimeMillis() - startClickTime > 1000) {
                startClickTime = System.currentTimeMillis()
                if (birthPickerView == null) {
                    initBoldPicker()
                }
                // 显示 BoldPicker
                birthPickerView?.show()
            }
        }
        // 提交
        var confirmClickTime = 0L
        // Checks run in the order title, start, end, amount, and stop at the first empty or bad
        // field with a hint, so nothing is stored or posted until all of them pass.
        findViewById<FunnyButton>(R.id.tv_add_confirm).setOnClickListener {
            if (System.currentTimeMillis() - confirmClickTime > 1000) {
                confirmClickTime = System.currentTimeMillis()
                val planTitle = findViewById<EditText>(R.id.et_plan_title).text.toString().trim()
                if (planTitle.isEmpty()) {
                    KToast.info("请完善计划名称")
                    return@setOnClickListener
                }
                val planStart = findViewById<TextView>(R.id.tv_plan_start).text.toString().trim()
                if (planStart.isEmpty()) {
                    KToast.info("请完善开始时间")
                    return@setOnClickListener
                }
                val planEnd = findViewById<TextView>(R.id.tv_plan_end).text.toString().trim()
                if (planEnd.isEmpty()) {
                    KToast.info("请完善结束时间")
                    return@setOnClickListener
                }
                val planEachMoney = findViewById<EditText>(R.id.tv_plan_each).text.toString().trim()
                // Empty text, a decimal, or an amount whose plan total overflows Int is refused too.
                if (runCatching { Math.multiplyExact(planEachMoney.toInt(), planType) }.isFailure) {
                    KToast.info("请完善每笔金额")
                    return@setOnClickListener
                }
                // Safe because the check above passed.
                val each = findViewById<EditText>(R.id.tv_plan_each).text.toString().trim().toInt()
                // The total is the per-deposit amount times the deposit count, e.g. 10 on a
                // 52-week plan gives 520; the multiplyExact check above keeps this product inside
                // Int.
                addPlan(
                    MoneyPlanBean(
                        type = planType,
                        title = planTitle,
                        startDate = planStart,
                        endDate = planEnd,
                        eachMoney = findViewById<EditText>(R.id.tv_plan_each).text.toString()
                            .trim().toInt(),
                        totalMoney = each * planType,
                    )
                )
                // The event is posted only after the plan has been added, and before the screen
                // closes.
                ExamineEvent.addPlanEvent.postEvent()
                finish()
            }
        }

        findViewById<EditText>(R.id.tv_plan_each).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Empty or non-integer text returns early, so the last shown total stays on screen.
            override fun afterTextChanged(s: Editable) {
                val each = findViewById<EditText>(R.id.tv_plan_each).text.toString().trim().toIntOrNull()
                    ?: return
                findViewById<TextView>(R.id.tv_total_money).text = (each * planType).toString()
            }

        })
    }

    override fun initData() {

    }

    override fun initObserver() {

    }

    /**
     * Null until initBoldPicker runs on the first accepted start-date click.
     */
    private var birthPickerView: TimePickerView? = null


    private fun initBoldPicker() {
        val boldPicker: TimePickerBuilder =
            TimePickerBuilder(this) { date, _ ->
                findViewById<TextView>(R.id.tv_plan_start).text = date.d2short()
                // The end date is the chosen start moved forward one calendar year with the month
                // and day kept, so a start in year N ends in year N+1.
                val calendar = Calendar.getInstance()
                calendar.time = date
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1)
                findViewById<TextView>(R.id.tv_plan_end).text = calendar.time.d2short()
            }
                .setLayoutRes(R.layout.layout_date_select) { v: View ->
                    var cancelClickTime = 0L
                    v.findViewById<View>(R.id.tv_birth_cancel).setOnClickListener {
                        if (System.currentTimeMillis() - cancelClickTime > 1000) {
                            cancelClickTime = System.currentTimeMillis()
                            // Cancel closes the dialog without calling returnData, so both date
                            // fields keep their earlier text.
                            birthPickerView?.dismiss()
                        }
                    }
                    var confirmClickTime = 0L
                    v.findViewById<View>(R.id.tv_birth_confirm).setOnClickListener {
                        if (System.currentTimeMillis() - confirmClickTime > 1000) {
                            confirmClickTime = System.currentTimeMillis()
                            // returnData hands the wheels' current selection to the callback given
                            // to TimePickerBuilder, which writes both date fields; only then is
                            // the dialog dismissed.
                            birthPickerView?.returnData()
                            birthPickerView?.dismiss()
                        }
                    }
                }
        birthPickerView = boldPicker.build()
    }
}
