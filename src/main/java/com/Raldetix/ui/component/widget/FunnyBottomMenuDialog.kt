/*
 * Shows a bottom-sheet list of string choices, configured entirely by a builder object held for
 * the dialog's life. The companion's show overloads either take a filled builder or build a
 * default one from a caller's block, then show the dialog through a fragment manager. When onInit
 * runs, the builder is applied once: cancelability, list data, cancel row, title, colours and row
 * dividers. Picking a row dismisses the dialog and then passes the row's position and text to
 * onResult. onCancel is called from onDismiss, so it runs on every dismissal and not only from the
 * cancel button.
 */
package com.Raldetix.ui.component.widget

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.content.DialogInterface
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.Raldetix.ui.component.R
import com.Raldetix.ui.component.adapter.base.FunnyBaseAdapter
import com.Raldetix.ui.component.extension.dp2px

import kotlin.LazyThreadSafetyMode

/**
 * A dialog built with no argument gets an empty default builder, so it has no rows and no
 * callbacks.
 */
class FunnyBottomMenuDialog(private val builder: FunnyBottomSheetMenuBuilder = FunnyBottomSheetMenuDefaultBuilder()) :
    FunnyCoreBottomSheetDialogFragment() {

    companion object {

        /**
         * Takes an already filled builder, shows the dialog with a null tag and returns it so the
         * caller can keep a handle.
         */
        fun show(
            fragmentManager: FragmentManager, builder: FunnyBottomSheetMenuBuilder
        ): FunnyBottomMenuDialog {

            val dialog = FunnyBottomMenuDialog(builder)
            dialog.show(fragmentManager, null)
            return dialog
        }

        /**
         * Creates a default builder and runs the caller's block on it to set its fields before
         * showing; the fragment and activity overloads both route here.
         */
        private fun show(
            fragmentManager: FragmentManager,
            builder: FunnyBottomSheetMenuDefaultBuilder.() -> Unit
        ): FunnyBottomMenuDialog {
            val dialog = FunnyBottomMenuDialog(FunnyBottomSheetMenuDefaultBuilder().apply(builder))
            dialog.show(fragmentManager, null)
            return dialog
        }

        /**
         * Uses the child fragment manager, so the dialog is managed by the given fragment rather
         * than its activity.
         */
        fun show(
            fragment: Fragment,
            builder: FunnyBottomSheetMenuDefaultBuilder.() -> Unit
        ): FunnyBottomMenuDialog {
            return show(fragment.childFragmentManager, builder)
        }

        fun show(
            activity: FragmentActivity,
            builder: FunnyBottomSheetMenuDefaultBuilder.() -> Unit
        ): FunnyBottomMenuDialog {
            return show(activity.supportFragmentManager, builder)
        }

    }

    /**
     * Starts false and becomes true on the first onInit, so the setup below runs at most once per
     * instance.
     */
    private var initStatus: Boolean? = false

    override fun getLayoutId(): Int {
        return R.layout.funny_dialog_select_bottom_sheet
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // Returns early on any later call, so views and the item decoration are not set up twice.
        if (initStatus == true) {
            return
        }

        initStatus = true
        // Cancelability is applied before the views are filled; initView calls requireView, so it
        // needs the dialog's view to exist.
        initDialog()
        initView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before the superclass handling, for every dismissal: the cancel button, a row pick
        // or the sheet being dismissed otherwise.
        builder.onCancel?.invoke()
        super.onDismiss(dialog)
    }

    private fun initDialog() {
        // isCancelable is only copied from the builder while the fragment is attached to an
        // activity.
        activity?.let {
            isCancelable = builder.isCancelable
        }
    }

    /**
     * Created without synchronisation on first use, which is initView setting it on the
     * RecyclerView.
     */
    private val adapter: FunnyBaseAdapter<String> by lazy(mode = LazyThreadSafetyMode.NONE) {
        FunnyBaseAdapter<String>(R.layout.funny_item_select_bottom_sheet)
            .apply {
                setRender { item, viewHolder ->
                    viewHolder.setText(R.id.funny_tv_content, item)
                    // Compares the row's adapter position with highLightIndex; a null index never
                    // matches, so no row is tinted. Other rows get the plain colour back, as rows
                    // are recycled.
                    val position = viewHolder.adapterPosition
                    if (position == builder.highLightIndex) {
                        viewHolder.setTextColor(
                            R.id.funny_tv_content,
                            resources.getColor(R.color.funny_color_assist_remind_SS1, null)
                        )
                    } else {
                        viewHolder.setTextColor(
                            R.id.funny_tv_content,
                            resources.getColor(R.color.funny_color_bottom_menu_item_text, null)
                        )
                    }
                }
                // The dialog is dismissed before onResult runs, so onCancel from onDismiss is
                // invoked before onResult.
                setOnItemClick { _, position, item ->
                    dismiss()
                    builder.onResult?.invoke(position, item)
                }
            }
    }

    private fun initView() {
        // A null contentList shows an empty list.
        adapter.setNewData(builder.contentList ?: arrayListOf())
        requireView().findViewById<View>(R.id.funny_view_margin)?.apply {
            // A null showCancel counts as shown; only an explicit false hides both the margin view
            // and the cancel text.
            visibility = if (builder.showCancel != false) View.VISIBLE else View.GONE
        }
        requireView().findViewById<TextView>(R.id.funny_tv_cancel)?.apply {
            visibility = if (builder.showCancel != false) View.VISIBLE else View.GONE
        }
        // The cancel label and colour are only overridden when set, otherwise the layout's own
        // values stay.
        builder.cancelText?.let {
            (requireView().findViewById<TextView>(R.id.funny_tv_cancel)).text =
                it
        }
        builder.cancelTextColor?.let {
            (requireView().findViewById<TextView>(R.id.funny_tv_cancel)).setTextColor(
                it
            )
        }
        (requireView().findViewById<RecyclerView>(R.id.funny_recycler_view))?.adapter = adapter
        (requireView().findViewById<RecyclerView>(R.id.funny_recycler_view)).addItemDecoration(object :
            RecyclerView.ItemDecoration() {

            // Divider thickness is 1dp converted to pixels, or 0 when there is no context.
            private val divider = context?.run { dp2px(1) } ?: 0
            private val colorDrawable = ColorDrawable(
                context?.let {
                    ContextCompat.getColor(
                        it,
                        R.color.funny_color_bottom_menu_divider
                    )
                } ?: 0
            )

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                // Each visible row gets a line under it unless it is the last data row; with 3
                // items, rows 0 and 1 get lines. When the title is visible, row 0 also gets a line
                // above it, between the title and the list.
                val dataSize = parent.adapter?.itemCount ?: 0
                (0 until parent.childCount).map { parent.getChildAt(it) }
                    .forEach { view ->
                        val position = parent.getChildAdapterPosition(view)
                        if (position < dataSize - 1) {
                            colorDrawable.setBounds(
                                0,
                                view.bottom,
                                parent.right,
                                view.bottom + divider
                            )
                        }
                        colorDrawable.draw(c)
                        if (position == 0 && requireView().findViewById<TextView>(R.id.funny_text_menu_title)
                                .run { visibility == View.VISIBLE }
                        ) {
                            colorDrawable.setBounds(
                                0,
                                view.top - divider,
                                parent.right,
                                view.top
                            )
                            colorDrawable.draw(c)
                        }
                    }
            }
        })
        requireView().findViewById<TextView>(R.id.funny_text_menu_title).apply {
            // A null or empty title hides the title view, which also stops the extra line above
            // the first row.
            visibility = if (builder.titleText.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        if (!builder.titleText.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.funny_text_menu_title).text = builder.titleText
            // The title colour is only applied when there is a non-empty title to show.
            builder.titleTextColor?.let {
                requireView().findViewById<TextView>(R.id.funny_text_menu_title)
                    .setTextColor(it)
            }
        }
        requireView().findViewById<TextView>(R.id.funny_tv_cancel)?.setOnClickListener {
            // Only dismisses; the onCancel callback comes from onDismiss.
            dismiss()
        }
    }

    /**
     * Every field is mutable and read when the dialog sets itself up; a null value leaves the
     * default in place.
     */
    abstract class FunnyBottomSheetMenuBuilder {
        var titleText: CharSequence? = null

        var contentList: List<String>? = null

        var showCancel: Boolean? = null

        var cancelText: String? = null

        var isCancelable: Boolean = true

        @ColorInt
        var titleTextColor: Int? = null

        @ColorInt
        var cancelTextColor: Int? = null

        /**
         * Adapter position of the row to tint; null tints no row.
         */
        var highLightIndex : Int? = null;

        /**
         * Receives the picked row's adapter position and its text.
         */
        var onResult: ((Int, String) -> Unit)? = null

        var onCancel: (() -> Unit)? = null
    }


    /**
     * Concrete builder used by the block-taking show overloads.
     */
    class FunnyBottomSheetMenuDefaultBuilder : FunnyBottomSheetMenuBuilder()
}
