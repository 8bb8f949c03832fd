/*
 * Provides a base bottom sheet dialog fragment; subclasses supply a layout id and an onInit hook.
 * The inflated root view is kept across view recreation and reattached each time. onInit runs once
 * per view lifetime, guarded by isViewCreated, which onDestroyView resets. A subclass flag chooses
 * between blocking swipe dismissal and full-screen mode.
 */
package com.Raldetix.ui.component.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.Raldetix.ui.component.R
import com.Raldetix.ui.component.extension.forbidScroll
import com.Raldetix.ui.component.extension.fullScreen
import com.Raldetix.ITZ.core.extensions.hideKeyboard
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class FunnyCoreBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Kept after onDestroyView, so later onCreateView calls reuse the same inflated view instead
     * of inflating again.
     */
    private var root: View? = null
    private var isViewCreated = false

    protected abstract fun getLayoutId(): Int

    open fun getScrollCloseForbid(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A view still attached to its old parent cannot be added to a new one, so it is detached
        // first.
        if (root != null) {
            (root?.parent as? ViewGroup)?.removeView(root)
        }
        if (root == null) {
            root = inflater.inflate(getLayoutId(), container, false)
        }
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity)?.let { if (dialog != null) dialog!!.ownerActivity = it }
        savedInstanceState?.let {
            // The dialog's saved state is restored only when the bundle holds a bundle under this
            // key.
            val savedDialogState = it.getBundle("android:savedDialogState")
            if (savedDialogState != null) {
                dialog?.onRestoreInstanceState(savedDialogState)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is set true after onInit and cleared in onDestroyView, so onInit runs once for
        // each created view.
        if (!isViewCreated) {
            onInit(savedInstanceState)
        }
        isViewCreated = true
        if (getScrollCloseForbid()) {
            forbidScroll()
            // While a finger moves, cancelling is switched off so dragging cannot dismiss the
            // sheet; any other action switches it back on.
            view.setOnTouchListener { _, event ->
                when (event?.action) {
                    MotionEvent.ACTION_MOVE -> {
                        //滑动禁止
                        isCancelable = false
                    }
                    else -> {
                        //其他模式恢复
                        isCancelable = true
                    }
                }
                // Returning false leaves the touch event unconsumed, so other handlers still
                // receive it.
                false
            }

        } else {
            fullScreen()
        }
    }

    abstract fun onInit(savedInstanceState: Bundle?)

    override fun onDestroyView() {
        isViewCreated = false
        // Both listeners are cleared before super runs, so later cancel or dismiss events on the
        // dialog reach no listener.
        dialog?.setOnCancelListener(null)
        dialog?.setOnDismissListener(null)
        super.onDestroyView()
        hideKeyboard()
    }

    override fun getTheme(): Int {
        return R.style.TransparentBottomSheetStyle
    }
}
