/*
 * A DialogFragment that shows an alert configured by a builder object. onCreateDialog wraps an
 * inflated layout in a platform AlertDialog with a transparent window, and onResume narrows that
 * window to the display width minus 72dp. Title, message and buttons are looked up by id and
 * filled from the builder. Each button runs its optional action and then dismisses. Companion show
 * functions create the fragment and commit it through a fragment manager, either from a ready
 * builder or from a lambda applied to a fresh default builder.
 */
package com.Raldetix.ui.component.widget

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.Raldetix.ui.component.R
import com.Raldetix.ui.component.extension.dp2px
import com.Raldetix.ui.component.extension.inflate

/**
 * Every view's text and the cancel behaviour are read from builder once, while the dialog is
 * created.
 */
class FunnyAlertDialogFragment(private val builder: FunnyAlertDialogBaseBuilder = FunnyAlertDialogDefaultBuilder()) :
    DialogFragment() {
    private val mDefaultLayoutId = R.layout.funny_alert_dialog
    private val mOnlyContentLayoutId = R.layout.funny_alert_only_content_dialog

    private val mTitleId = R.id.funny_alert_dialog_title
    private val mMessageId = R.id.funny_alert_dialog_message
    private val mNegativeButtonId = R.id.funny_alert_dialog_negative_button
    private val mPositiveButtonId = R.id.funny_alert_dialog_positive_button
    private val mLineId = R.id.funny_alert_dialog_button_center_line
    /**
     * These are filled during initView. Any of them stays null if the chosen layout lacks that id,
     * so every use is null-checked.
     */
    private var mTitleView: TextView? = null
    private var mMessageView: TextView? = null
    private var mNegativeButton: Button? = null
    private var mPositiveButton: Button? = null
    private var mLineView: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached activity, the base DialogFragment dialog is returned and no custom
        // view is built.
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)
        // The fragment applies its own flag to the dialog again later, so it takes the builder's.
        isCancelable = builder.isCancelable
        val dialog = AlertDialog.Builder(activity).run {
            setView(initView(activity))
            create()
        }.apply {
            setCancelable(builder.isCancelable)
            setCanceledOnTouchOutside(builder.isCanceledOnTouchOutside)
            window?.apply {
                // With a transparent window background, only the inflated layout draws its own
                // background.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        return dialog
    }

    override fun onResume() {
        super.onResume()
        try {
            // The width is recomputed on each resume. For example, if context.dp2px(72) gives 216
            // on a 1080px display, the width becomes 864px. A missing display or context counts as
            // 0, and any error is swallowed, leaving the width unchanged.
            val attributes = dialog?.window?.attributes?.apply {
                width =
                    (dialog?.window?.windowManager?.defaultDisplay?.width ?: 0) - (context?.dp2px(72)
                        ?: 0)
            }
            dialog?.window?.attributes = attributes
        } catch (_: Throwable) {
        }
    }

    private fun initView(activity: FragmentActivity): View {
        // Only a default builder with a null or empty title gets the message-only layout. Any
        // other builder type always gets the full layout.
        return when (builder) {
            is FunnyAlertDialogDefaultBuilder -> {
                if (builder.title.isNullOrEmpty()) {
                    initOnlyContentView(activity)
                } else {
                    initDefaultView(activity)
                }
            }
            else -> {
                initDefaultView(activity)
            }
        }
    }

    private fun initDefaultView(
        activity: FragmentActivity
    ): View {
        return activity.inflate(mDefaultLayoutId, null).also { customView ->
            initTitle(customView)
            initMessage(customView)
            initOperationView(customView)
        }
    }

    private fun initOnlyContentView(
        activity: FragmentActivity
    ): View {
        return activity.inflate(mOnlyContentLayoutId, null).also { customView ->
            initMessage(customView)
            initOperationView(customView)
        }
    }

    private fun initTitle(customView: View) {
        try {
            // The lookup is wrapped so that a failure leaves the field null instead of aborting
            // dialog creation.
            mTitleView = customView.findViewById(mTitleId)
        } catch (_: Throwable) {
        }
        mTitleView?.apply {
            // The title is applied only for default builders. For other builders the view keeps
            // the text and visibility from the layout.
            if (builder is FunnyAlertDialogDefaultBuilder) {
                if (builder.title.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = builder.title
                }
            }
        }
    }

    private fun initMessage(customView: View) {
        try {
            mMessageView = customView.findViewById(mMessageId)
        } catch (_: Throwable) {
        }
        mMessageView?.apply { text = builder.message }
        // LinkMovementMethod makes link spans in the message respond to taps.
        mMessageView?.apply { movementMethod = LinkMovementMethod.getInstance() }
    }

    private fun initOperationView(customView: View) {
        try {
            mNegativeButton = customView.findViewById(mNegativeButtonId)
        } catch (_: Throwable) {
        }
        mNegativeButton?.apply {
            initOperationButton(
                this,
                builder.negativeText,
                builder.onNegativeClickListener
            )
        }
        try {
            mPositiveButton = customView.findViewById(mPositiveButtonId)
        } catch (_: Throwable) {
        }
        mPositiveButton?.apply {
            initOperationButton(
                this,
                builder.positiveText,
                builder.onPositiveClickListener
            )
        }
        try {
            mLineView = customView.findViewById(mLineId)
        } catch (_: Throwable) {
        }
        // An empty negativeText hides both the negative button and the divider, so only the
        // positive button shows.
        builder.negativeText.also {
            if (it.isEmpty()) {
                mNegativeButton?.visibility = View.GONE
                mLineView?.visibility = View.GONE
            }
        }
    }

    private fun initOperationButton(
        button: Button,
        text: CharSequence,
        action: (() -> Unit)?
    ) {
        // An empty text keeps the label the layout already gives the button.
        if (text.isNotEmpty())
            button.text = text
        // The action runs before dismiss. A null action only dismisses.
        button.setOnClickListener {
            action?.invoke()
            dismiss()
        }
    }

    /**
     * These are plain mutable settings, read when the dialog is built, so later changes do not
     * reach a dialog that is already shown. By default there is no title, the message and negative
     * text are empty (so the negative button is hidden), a preset positive label is used, and the
     * dialog is cancelable both by back and by an outside touch.
     */
    abstract class FunnyAlertDialogBaseBuilder {
        var title: CharSequence? = null
        var message: CharSequence = ""
        var negativeText: CharSequence = ""
        var positiveText: CharSequence = "确定"
        var onNegativeClickListener: (() -> Unit)? = null
        var onPositiveClickListener: (() -> Unit)? = null
        var isCancelable = true
        var isCanceledOnTouchOutside = true

        /**
         * JvmName keeps these setters from clashing with the setTitle-style JVM setters that the
         * properties already generate. From Java they are called as title(...), message(...) and
         * so on.
         */
        @JvmName("title") fun setTitle(value: CharSequence?) { title = value }
        @JvmName("message") fun setMessage(value: CharSequence) { message = value }
        @JvmName("negativeText") fun setNegativeText(value: CharSequence) { negativeText = value }
        @JvmName("positiveText") fun setPositiveText(value: CharSequence) { positiveText = value }
        @JvmName("onNegativeClick") fun setOnNegativeClickListener(value: () -> Unit) { onNegativeClickListener = value }
        @JvmName("onPositiveClick") fun setOnPositiveClickListener(value: () -> Unit) { onPositiveClickListener = value }
        @JvmName("cancelable") fun setCancelable(value: Boolean) { isCancelable = value }
        @JvmName("canceledOnTouchOutside") fun setCanceledOnTouchOutside(value: Boolean) { isCanceledOnTouchOutside = value }
    }

    /**
     * It adds nothing to the base class, but its type alone lets initView choose the message-only
     * layout.
     */
    class FunnyAlertDialogDefaultBuilder : FunnyAlertDialogBaseBuilder()


    companion object {
        /**
         * The dialog is shown with a null tag, so each call commits a separate dialog fragment.
         */
        fun show(
            fragmentManager: FragmentManager,
            builder: FunnyAlertDialogBaseBuilder
        ): FunnyAlertDialogFragment {
            // The builder is passed through the constructor; after a recreate by the system the
            // fragment comes back with a default builder, as its listeners cannot be saved.
            return FunnyAlertDialogFragment(builder).apply { show(fragmentManager, null) }
        }

        /**
         * The caller's lambda is applied to a fresh default builder, so each call starts from the
         * default settings.
         */
        private fun show(
            fragmentManager: FragmentManager,
            builder: FunnyAlertDialogDefaultBuilder.() -> Unit
        ): FunnyAlertDialogFragment {
            val b: FunnyAlertDialogBaseBuilder =
                FunnyAlertDialogDefaultBuilder().apply(builder)
            return FunnyAlertDialogFragment(b).apply { show(fragmentManager, null) }
        }


        /**
         * The child fragment manager ties the dialog to this fragment rather than to its activity.
         */
        fun show(
            fragment: Fragment,
            builder: FunnyAlertDialogDefaultBuilder.() -> Unit
        ) = show(fragment.childFragmentManager, builder)

        /**
         * The activity's support fragment manager hosts the dialog.
         */
        fun show(
            activity: FragmentActivity,
            builder: FunnyAlertDialogDefaultBuilder.() -> Unit
        ) = show(activity.supportFragmentManager, builder)
    }
}
